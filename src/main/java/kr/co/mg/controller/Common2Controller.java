/*
 * Handles login, logout, duplicate-ID checks and member sign-up under /common, and serves the
 * login and join form pages. Each ajax handler turns the request parameters into a map with
 * RequestUtil, checks required fields itself, calls Common2Service and returns jsonView so the
 * model goes back as JSON. An empty msg attribute marks success, and a non-empty one carries the
 * error text. Login stores mId and the account map in the HTTP session, and logout reads mId back
 * to decide whether to invalidate it.
 */
package kr.co.mg.controller;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import kr.co.mg.service.Common2Service;
import kr.co.mg.util.RequestUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/common")
public class Common2Controller {
	private static final Logger logger = LoggerFactory.getLogger(Common2Controller.class);
	
	
	@Autowired
	Common2Service common2Service;
	
	@RequestMapping(value="/login.do")
	public String login(HttpServletRequest request, HttpServletResponse response, ModelMap	 model) {
		logger.info("프로그램: login.do");
		return "common/login";
	}
	
	
	
	//로그인
	@RequestMapping("/loginProc.ajax")
	public String loginProc(HttpSession session, HttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception {
		logger.info("프로그램: loginProc.do");
		
		// The raw map, including sPw, is what the service receives. Only a copy with sPw removed
		// is logged.
		Map<String, Object> hm = RequestUtil.requestToMap(request);
		//비밀번호는 로그에 남기지 않음
		Map<String, Object> logHm = new HashMap<String, Object>(hm);
		logHm.remove("sPw");
		logger.info("hm : "+logHm.toString());
		
		String msg="";
		
		//유효성 검증(validation) - 서버쪽
		if(hm.get("mId") == null || hm.get("mId").equals("")){
			msg = "아이디는 필수사항 입니다.";
			model.addAttribute("msg",msg);
			return "jsonView";
		}else if(hm.get("sPw") == null || hm.get("sPw").equals("")) {
			msg = "비밀번호는 필수사항 입니다.";
			model.addAttribute("msg",msg);
			return "jsonView";
		}
		
		
		//아이디 확인
		int i = common2Service.loginIdProc(hm);
		// A count of zero or less means no account matched. The message names neither field, so
		// the reply does not reveal which one failed.
		if(i <= 0) {
			msg = "아이디 또는 비밀번호를 확인해주세요.";
			model.addAttribute("msg",msg);
			return "jsonView";
		}
		
		//비밀번호 확인
		Map<String, Object> result = common2Service.loginPwProc(hm);
		
		// M_ID from the map returned by loginPwProc is stored as session key mId, which logoutProc
		// later checks to tell whether anyone is logged in.
		String mId = (String)result.get("M_ID");
		session.setAttribute("mId", mId);
		session.setAttribute("result", result);

		model.addAttribute("msg",msg);
		model.addAttribute("result", result);
		return "jsonView";
	}
	
	//로그아웃
	@RequestMapping("/logoutProc.ajax")
	public String logoutProc(HttpSession session, HttpServletRequest request, HttpServletResponse response, ModelMap model) {
		String msg = "";
		
		//session 가져오기
		session = request.getSession();
		// request.getSession() replaces the injected session and creates one if none exists, so
		// mId is simply absent for a visitor who never logged in.
		String mId = (String) session.getAttribute("mId");
		
		// The literal string "null" also counts as not logged in. In that case the session is kept
		// and only the failure message is returned.
		if(mId == null || mId.equals("") || mId.equals("null")) {
			msg="로그아웃 실패";
		}else {
			session.invalidate();
		}
		
		
		model.addAttribute("msg",msg);
		
		return "jsonView";
	}
	
	
	
	@RequestMapping(value="/join.do")
	public String join(HttpServletRequest request, HttpServletResponse response, ModelMap	 model) {
		logger.info("프로그램: join.do");
		return "common/join";
	}
	
	//아이디 중복체크
	@RequestMapping(value="/id_check.ajax")
	public String id_check(HttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception {
		logger.info("프로그램: join.do");
		
		// Logs the whole parameter map, whereas the login and join handlers strip sPw first.
		Map<String, Object> hm = RequestUtil.requestToMap(request);
		logger.info("hm : "+hm.toString());
		
		int result = common2Service.checkId(hm);
		
		model.addAttribute("result",result);
		
		return "jsonView";
	}
	
	
	//회원등록(가입)
	@RequestMapping(value="/join_save.ajax")
	public String join_save(HttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception {
		// Eight fields are required and checked in a fixed order. Only the first missing or empty
		// one is reported, and the service is not called.
		Map<String, Object> hm = RequestUtil.requestToMap(request);
		//비밀번호는 로그에 남기지 않음
		Map<String, Object> logHm = new HashMap<String, Object>(hm);
		logHm.remove("sPw");
		logger.info("hm : "+logHm.toString());
		
		String msg=""; //오류메세지
		
		
		//유효성 검증(validation) - 서버쪽
		if(hm.get("mId") == null || hm.get("mId").equals("")){
			msg = "아이디는 필수사항 입니다.";
			model.addAttribute("msg",msg);
			return "jsonView";
		}else if(hm.get("sPw") == null || hm.get("sPw").equals("")) {
			msg = "비밀번호는 필수사항 입니다.";
			model.addAttribute("msg",msg);
			return "jsonView";
		}else if(hm.get("sName") == null || hm.get("sName").equals("")) {
			msg = "이름은 필수사항 입니다.";
			model.addAttribute("msg",msg);
			return "jsonView";
		}else if(hm.get("sBirthday") == null || hm.get("sBirthday").equals("")) {
			msg = "생년월일은 필수사항 입니다.";
			model.addAttribute("msg",msg);
			return "jsonView";
		}else if(hm.get("sHp") == null || hm.get("sHp").equals("")) {
			msg = "연락처는 필수사항 입니다.";
			model.addAttribute("msg",msg);
			return "jsonView";
		}else if(hm.get("sEmail") == null || hm.get("sEmail").equals("")) {
			msg = "이메일은 필수사항 입니다.";
			model.addAttribute("msg",msg);
			return "jsonView";
		}else if(hm.get("sAddr") == null || hm.get("sAddr").equals("")) {
			msg = "주소는 필수사항 입니다.";
			model.addAttribute("msg",msg);
			return "jsonView";
		}else if(hm.get("sDetailAddr") == null || hm.get("sDetailAddr").equals("")) {
			msg = "상세주소는 필수사항 입니다.";
			model.addAttribute("msg",msg);
			return "jsonView";
		}
		
		// joinSave gets the full map including sPw, and its int result is returned alongside an
		// empty msg.
		int result = common2Service.joinSave(hm);
		
		
		
		model.addAttribute("msg",msg);
		model.addAttribute("result",result);
		return "jsonView";
	}
	
	
}
