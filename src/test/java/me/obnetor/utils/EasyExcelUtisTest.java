/*
 * Tests the Excel download helper against an in-memory servlet response. Each test calls the
 * helper, parses the bytes written to the response as a workbook and reads the sheet named "one".
 * The tests then check the response headers, the cell text and the cell styles.
 */
package me.obnetor.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;

import me.obnetor.utils.ExportExample.User;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;

class EasyExcelUtisTest {
    /**
     * One mock response per test instance, which JUnit creates fresh for each test method, so
     * bytes and headers never carry over between tests.
     */
    private final MockHttpServletResponse response = new MockHttpServletResponse();

    private XSSFSheet export(List<User> data, String name) throws Exception {
        EasyExcelUtis.exportEasyExcel(data, response, name, User.class);
        // Reads the whole response body back as an .xlsx workbook. The sheet name "one" is what
        // the helper is expected to write.
        return new XSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheet("one");
    }

    private static String row(XSSFSheet sheet, int index) {
        // Joins the first two cells' text. Age is stored as a numeric cell, so 30 reads back as
        // "30.0".
        return sheet.getRow(index).getCell(0) + "," + sheet.getRow(index).getCell(1);
    }

    @Test
    void exportsStyledRowsAsNamedDownload() throws Exception {
        XSSFSheet sheet = export(Arrays.asList(new User("Ann", 30), new User("Bo", 4)), "my report \u00e9");
        assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet;charset=utf-8",
                response.getContentType());
        // The file name is percent-encoded as UTF-8. A space becomes %20, é becomes %C3%A9, and
        // ".xlsx" is appended.
        assertEquals("attachment;filename*=utf-8''my%20report%20%C3%A9.xlsx", response.getHeader("Content-disposition"));
        assertEquals("Name,Age Ann,30.0 Bo,4.0", row(sheet, 0) + " " + row(sheet, 1) + " " + row(sheet, 2));
        XSSFCellStyle head = sheet.getRow(0).getCell(0).getCellStyle();
        XSSFCellStyle cell = sheet.getRow(1).getCell(0).getCellStyle();
        // A header font of 14pt against 11pt for body cells is the only checked difference between
        // header and body styling.
        assertEquals(14, head.getFont().getFontHeightInPoints());
        assertEquals(11, cell.getFont().getFontHeightInPoints());
        assertEquals(HorizontalAlignment.CENTER, head.getAlignment());
        assertEquals(HorizontalAlignment.CENTER, cell.getAlignment());
    }

    @Test
    void nullDataWritesHeadRowOnly() throws Exception {
        XSSFSheet sheet = export(null, "empty");
        // getLastRowNum is zero-based, so 0 means the header row is the only row.
        assertEquals(0, sheet.getLastRowNum());
        assertEquals("Name,Age", row(sheet, 0));
    }
}
