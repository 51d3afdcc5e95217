package me.obnetor.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;

class EasyExcelUtisTest {
    private static Sheet export(List<?> data, String name, MockHttpServletResponse response) throws Exception {
        EasyExcelUtis.exportEasyExcel(data, response, name, ExportExample.User.class);
        Workbook workbook = new XSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()));
        return workbook.getSheet("one");
    }

    @Test
    void exportsStyledRowsAsNamedDownload() throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        Sheet sheet = export(Arrays.asList(new ExportExample.User("Ann", 30), new ExportExample.User("Bo", 4)),
                "my report é", response);
        assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet;charset=utf-8",
                response.getContentType());
        assertEquals("attachment;filename*=utf-8''my%20report%20%C3%A9.xlsx",
                response.getHeader("Content-disposition"));
        assertEquals(2, sheet.getLastRowNum());
        assertEquals("Name", sheet.getRow(0).getCell(0).getStringCellValue());
        assertEquals("Age", sheet.getRow(0).getCell(1).getStringCellValue());
        assertEquals("Ann", sheet.getRow(1).getCell(0).getStringCellValue());
        assertEquals(30, sheet.getRow(1).getCell(1).getNumericCellValue());
        assertEquals("Bo", sheet.getRow(2).getCell(0).getStringCellValue());
        Workbook workbook = sheet.getWorkbook();
        assertEquals(14, workbook.getFontAt(sheet.getRow(0).getCell(0).getCellStyle().getFontIndex()).getFontHeightInPoints());
        assertEquals(11, workbook.getFontAt(sheet.getRow(1).getCell(0).getCellStyle().getFontIndex()).getFontHeightInPoints());
        assertEquals(HorizontalAlignment.CENTER, sheet.getRow(0).getCell(0).getCellStyle().getAlignment());
        assertEquals(HorizontalAlignment.CENTER, sheet.getRow(1).getCell(0).getCellStyle().getAlignment());
    }

    @Test
    void nullDataWritesHeadRowOnly() throws Exception {
        Sheet sheet = export(null, "empty", new MockHttpServletResponse());
        assertEquals(0, sheet.getLastRowNum());
        assertEquals("Name", sheet.getRow(0).getCell(0).getStringCellValue());
    }
}
