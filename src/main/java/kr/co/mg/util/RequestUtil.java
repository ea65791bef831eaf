/*
 * Builds the single-valued parameter map that the services receive from a servlet request, and
 * names the per-day upload folder.
 */
package kr.co.mg.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.util.HtmlUtils;

public class RequestUtil {

	/**
	 * 요청 파라미터를 이름당 값 하나로 map에 담는다. 값은 HTML 특수문자를 이스케이프한다.
	 */
	public static Map<String, Object> requestToMap(HttpServletRequest request) {
		return requestToMap(request, true);
	}

	/**
	 * 요청 파라미터를 이름당 값 하나(첫 번째 값)로 map에 담는다.
	 * escape 가 true 이면 화면에 다시 보여질 값의 HTML 특수문자(& < > " ')를 이스케이프하고,
	 * false 이면 리스트 조회 조건처럼 보낸 그대로 담는다.
	 */
	public static Map<String, Object> requestToMap(HttpServletRequest request, boolean escape) {
		Map<String, Object> hm = new HashMap<String, Object>();
		Enumeration<String> names = request.getParameterNames();
		while (names.hasMoreElements()) {
			String name = names.nextElement();
			// getParameter yields only the first value, so a name sent several times keeps just
			// one entry.
			String value = request.getParameter(name);
			// With an encoding given, only markup characters are escaped and Korean text stays as
			// it is, e.g. <b>첫</b> becomes &lt;b&gt;첫&lt;/b&gt;.
			hm.put(name, escape ? HtmlUtils.htmlEscape(value, "UTF-8") : value);
		}
		return hm;
	}

	/**
	 * 날짜별 업로드 폴더명 (yyyyMMdd)
	 */
	public static String today() {
		// A new formatter is made on every call because SimpleDateFormat is not thread-safe. The
		// eight digits follow the JVM's default time zone.
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}
}
