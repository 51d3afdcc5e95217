/*
 * Serves the export helper over HTTP through an embedded Tomcat. GET /export builds one User per
 * "row" query value and streams the workbook back, using the "name" query value as the file name.
 */
package me.obnetor.utils;

import com.alibaba.excel.annotation.ExcelProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

// Example caller: GET /export?name=...&row=Ann,30 on port 8080
public class ExportExample {
    public static class User {
        @ExcelProperty("Name")
        private String name;
        @ExcelProperty("Age")
        private Integer age;

        public User(String name, Integer age) { this.name = name; this.age = age; }
        public String getName() { return name; }
        public Integer getAge() { return age; }
    }

    public static void main(String[] args) throws Exception {
        Tomcat tomcat = new Tomcat();
        tomcat.setPort(8080);
        // Calling getConnector creates the default HTTP connector, without which start would not
        // listen on 8080.
        tomcat.getConnector();
        Context context = tomcat.addContext("", null);
        Tomcat.addServlet(context, "export", new HttpServlet() {
            @Override
            protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
                List<User> users = new ArrayList<>();
                String[] rows = request.getParameterValues("row");
                // With no row parameter the list stays empty, so the response carries only the
                // header row.
                for (String row : rows == null ? new String[0] : rows) {
                    String[] parts = row.split(",");
                    // Each row must be "name,age". A missing comma throws
                    // ArrayIndexOutOfBoundsException, and a non-integer age throws
                    // NumberFormatException.
                    users.add(new User(parts[0], Integer.valueOf(parts[1])));
                }
                EasyExcelUtis.exportEasyExcel(users, response, request.getParameter("name"), User.class);
            }
        });
        context.addServletMappingDecoded("/export", "export");
        tomcat.start();
        // Blocks the main thread until the server is shut down.
        tomcat.getServer().await();
    }
}
