/*
 * Serves two include fragments. Each handler under /include ignores the request and returns a view
 * name, include/header or include/calendar, for the view resolver to render.
 */
package kr.co.mg.cmm;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/include")
public class Include extends HttpServlet{
	@RequestMapping("/header.do")
    public String header(HttpServletRequest request, HttpServletResponse response) {
        return "include/header";
    }
	@RequestMapping("/calendar.do")
    public String calendar(HttpServletRequest request, HttpServletResponse response) {
        return "include/calendar";
    }
}
