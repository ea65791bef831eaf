/*
 * Maps generic URLs under /tmp. A .do request with two path segments renders the JSP named by
 * those segments, and an .ajax request with three segments returns sample rows as JSON. The
 * segments are checked before they are used as a view name.
 */
package kr.co.mg.controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import kr.co.mg.util.RequestUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/tmp")
public class CommonController {
	private static final Logger logger = LoggerFactory.getLogger(CommonController.class);

	@RequestMapping("/{g_cat}/{l_cat}.do") // jsp 화면 리턴용
	public String CommonDo(@PathVariable String g_cat, @PathVariable String l_cat, HttpServletRequest request,
			HttpServletResponse response, ModelMap model) throws Exception {
		RequestUtil.requestToMap(request);

		// A segment containing .., :, / or \ could push the view name outside the g_cat/l_cat
		// form, so such requests get a 404 and no view name is returned.
		if (!isViewSegment(g_cat) || !isViewSegment(l_cat)) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}

		// For /tmp/main/main_01.do this yields main/main_01.
		return g_cat + "/" + l_cat;
	}

	private static boolean isViewSegment(String segment) {
		return segment != null && !segment.isEmpty() && !segment.contains("..") && !segment.contains(":")
				&& !segment.contains("/") && !segment.contains("\\");
	}

	/**
	 * m_cat is matched by the pattern but not bound, so only g_cat and l_cat reach the log.
	 */
	@RequestMapping("/{g_cat}/{l_cat}/{m_cat}.ajax") // 데이터 리턴용
	public String aJaxJson(@PathVariable String g_cat, @PathVariable String l_cat, HttpServletRequest request,
			HttpServletResponse response, ModelMap model) throws Exception {

		logger.info("menu : " + g_cat + "/" + l_cat);
		// 파라메타 값 받기
		Map<String, Object> hm = RequestUtil.requestToMap(request, false);

		// selectData ignores hm and always returns the same two rows, while total is a fixed 12
		// rather than the row count of 2.
		List<Map<String, Object>> rstList = selectData(hm);

		model.addAttribute("result", rstList);
		model.addAttribute("total", 12);
		return "jsonView";
	}

	public List<Map<String, Object>> selectData(Map<String, Object> hm) {
		List<Map<String, Object>> daoList = new ArrayList<Map<String, Object>>();

		Map<String, Object> hm1 = new HashMap<String, Object>();
		hm1.put("id", "daosle");
		hm1.put("name", "홍길동");
		Map<String, Object> hm2 = new HashMap<String, Object>();
		hm2.put("id", "daosle2");
		hm2.put("name", "홍길동2");

		daoList.add(hm1);
		daoList.add(hm2);

		return daoList;

	}

	/**
	 * Builds the same shape as selectData, with different fixed rows, from a map of strings.
	 */
	public List<Map<String, Object>> selectData2(Map<String, String> hm) {
		List<Map<String, Object>> daoList = new ArrayList<Map<String, Object>>();

		Map<String, Object> hm1 = new HashMap<String, Object>();
		hm1.put("id", "daosle11");
		hm1.put("name", "홍길동11");
		Map<String, Object> hm2 = new HashMap<String, Object>();
		hm2.put("id", "daosle22");
		hm2.put("name", "홍길동22");

		daoList.add(hm1);
		daoList.add(hm2);

		return daoList;

	}
}
