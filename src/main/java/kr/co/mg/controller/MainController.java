/*
 * Serves the main page and two ajax endpoints that return program lists from MainService as JSON.
 * Each ajax handler turns the request parameters into a map, logs it, and passes it unchanged to
 * the service. The returned list is put under result in the jsonView model.
 */
package kr.co.mg.controller;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import kr.co.mg.service.MainService;
import kr.co.mg.util.RequestUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/main")
public class MainController {
	private static final Logger logger = LoggerFactory.getLogger(MainController.class);
	
	
	@Autowired
	MainService mainService;
	
	@RequestMapping(value="/main_01.do")
	public String main_01(HttpServletRequest request, HttpServletResponse response, ModelMap model) {
		logger.info("프로그램: main_01.do");
		return "main/main_01";
	}
	
	
	//베스트 프로그램 데이터 가져오기
	@RequestMapping("/bestProgram.ajax")
	public String bestProgram(HttpSession session, HttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception {

		Map<String, Object> hm = RequestUtil.requestToMap(request);
		logger.info("hm : "+hm.toString());
		
		// The service's list is sent as is under result, with no msg attribute.
		List<Map<String, Object>> result = mainService.bestProgram(hm);

		model.addAttribute("result", result);

		return "jsonView";
	}
	
	@RequestMapping("/bestProgram2.ajax")
	public String bestProgram2(HttpSession session, HttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception {

		Map<String, Object> hm = RequestUtil.requestToMap(request);
		logger.info("hm : "+hm.toString());
		
		// Follows the same flow as bestProgram but takes its list from MainService.bestProgram2.
		List<Map<String, Object>> result = mainService.bestProgram2(hm);

		model.addAttribute("result", result);

		return "jsonView";
	}
}
