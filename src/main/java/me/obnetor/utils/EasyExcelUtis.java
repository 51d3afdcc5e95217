/*
 * Streams a list of row objects to an HTTP response as a downloadable .xlsx workbook through
 * EasyExcel. A static initializer builds one shared style strategy with centered Calibri text,
 * 14-point in the head and 11-point in the body, and every export registers it. The export sets
 * the content type and an attachment filename before writing to the response stream, then writes a
 * single sheet named "one" and finishes the writer.
 */
package me.obnetor.utils;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.alibaba.excel.write.metadata.style.WriteCellStyle;
import com.alibaba.excel.write.metadata.style.WriteFont;
import com.alibaba.excel.write.style.HorizontalCellStyleStrategy;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.springframework.util.ObjectUtils;

public class EasyExcelUtis {
    public static HorizontalCellStyleStrategy allwriteCellStyle ;
    static {
        allwriteCellStyle = new HorizontalCellStyleStrategy(new WriteCellStyle(),new WriteCellStyle());
        // 头的策略
        WriteCellStyle headwriteCellStyle = new WriteCellStyle();
        // 内容的策略
        WriteCellStyle writeCellStyle = new WriteCellStyle();
        WriteFont writeFont = new WriteFont();
        writeFont.setFontName("Calibri");
        writeFont.setFontHeightInPoints((short)11);
        writeCellStyle.setWriteFont(writeFont);
        writeCellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);
        writeCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);

        WriteFont headwriteFont = new WriteFont();
        headwriteFont.setFontName("Calibri");
        headwriteFont.setFontHeightInPoints((short)14);
        headwriteCellStyle.setWriteFont(headwriteFont);
        headwriteCellStyle.setHorizontalAlignment(HorizontalAlignment.CENTER);
        headwriteCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        headwriteCellStyle.setWrapped(false);
        // Head style goes first and content style second; this replaces the default-style instance
        // assigned at the top of the block.
        allwriteCellStyle =  new HorizontalCellStyleStrategy(headwriteCellStyle,writeCellStyle);
    }
    public static void exportEasyExcel(List<?> data, HttpServletResponse response,
           String name, Class<?> cl)throws IOException {
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        response.setCharacterEncoding("utf-8");
        // URLEncoder turns spaces into '+', which the filename value would show literally, so they
        // become %20; for example "my report" becomes "my%20report".
        String fileName = URLEncoder.encode(name, "UTF-8").replaceAll("\\+", "%20");
        response.setHeader("Content-disposition", "attachment;filename*=utf-8''" + fileName + ".xlsx");
        ExcelWriter writer= EasyExcel.write(response.getOutputStream(),cl)
                .registerWriteHandler(allwriteCellStyle)
                .build();
        WriteSheet sheet= EasyExcel.writerSheet("one").build();
        // A null or empty list still writes the sheet, so the client gets a valid workbook holding
        // only the head row built from cl.
        if (ObjectUtils.isEmpty(data)){
            writer.write(new ArrayList<>(),sheet);
        }else{
            writer.write(data, sheet);
        }
        // Flushes the workbook to the response stream; without this call the downloaded file is
        // incomplete.
        writer.finish();
    }
}
