/*
 * A Spring MVC controller under /program that serves three page views and a set of JSON endpoints
 * for program listings, post details, like and dislike counters, reviews and saved preferences.
 * Each JSON handler copies the request parameters into a map with RequestUtil.requestToMap,
 * sometimes adds the session's mId, passes that map to ProgramService and puts the results on the
 * ModelMap before returning the jsonView view name. The counter endpoints write first and read
 * data back only when the write reports at least one affected row. Preference saving reads the
 * stored comma list, merges in additions and removals through calcFavoriteData, and writes the
 * merged string back.
 */
package kr.co.mg.controller;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import kr.co.mg.service.ProgramService;
import kr.co.mg.util.RequestUtil;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/program")
public class ProgramController {
	private static final Logger logger = LoggerFactory
			.getLogger(ProgramController.class);

	/**
	 * Every handler uses this one service and hands it the parameter map built for that request.
	 */
	@Autowired
	ProgramService programService;

	/*
	 * 프로그램 리스트
	 */
	@RequestMapping(value = "/program_01.do")
	public String program_01(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) {
		// These three page handlers only return a view name for the view resolver; they add
		// nothing to the model and never call programService.
		logger.info("프로그램:program/program_01");
		return "program/program_01";
	}

	@RequestMapping(value = "/program_02.do")
	public String program_02(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) {
		logger.info("프로그램:program/program_02");
		return "program/program_02";
	}

	@RequestMapping(value = "/program_03.do")
	public String program_03(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) {
		logger.info("프로그램:program/program_03");
		return "program/program_03";
	}

	/*
	 * 프로그램 데이터
	 */
	@RequestMapping(value = "/program.ajax")
	public String program(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) throws Exception {
		// The parameters become a mutable map so that session data can be added before the map
		// reaches the service.
		Map<String, Object> hm = RequestUtil.requestToMap(request);
		HttpSession session = request.getSession();
		// The member id is taken from the session, not from the request parameters; when no mId
		// attribute is set, the map receives null under that key.
		String mId = (String) session.getAttribute("mId");
		hm.put("mId", mId);
		logger.info("hm : " + hm.toString());
		// The total count and the list come from separate calls on the same map, so both see the
		// same filters.
		int totalcnt = programService.selectTotalCnt(hm);
		List<Map<String, Object>> rstList = programService.listProgramType(hm);

		Map<String, Object> resultMypage = programService.listMypage(hm);
		String myData = "";
		// The saved preference column is chosen by dataType: 1 gives BODY_TYPE, 2 gives TIME_TYPE
		// and 3 gives PERIOD_TYPE; any other dataType, or no saved row, leaves myData as an empty
		// string.
		if (resultMypage != null) {
			if ("1".equals(hm.get("dataType"))) {
				myData = (String) resultMypage.get("BODY_TYPE");
			} else if ("2".equals(hm.get("dataType"))) {
				myData = (String) resultMypage.get("TIME_TYPE");
			} else if ("3".equals(hm.get("dataType"))) {
				myData = (String) resultMypage.get("PERIOD_TYPE");
			}
		}

		model.addAttribute("result", rstList);
		model.addAttribute("resultMypage", myData);
		model.addAttribute("totalcnt", totalcnt);
		return "jsonView";
	}

	/*
	 * 프로그램 상세 정보 데이터
	 */
	@RequestMapping(value = "/program_board_detail.ajax")
	public String program_board_detail(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) throws Exception {
		Map<String, Object> hm = RequestUtil.requestToMap(request);
		logger.info("hm : " + hm.toString());

		String msg = "";
		// 조회수 업데이트
		int i = programService.boardDetailCount(hm);

		// A count of zero or less means the view count update touched no row, so only msg is
		// returned and the detail query is skipped; on success msg is empty, so a non-empty msg
		// marks the failure case.
		if (i <= 0) {
			msg = "조회수 업데이트 실패로 인해 화면을 가져오지 못했습니다.";
			model.addAttribute("msg", msg);
			return "jsonView";
		}
		// 데이터 조회
		Map<String, Object> result = programService.boardDetail(hm);
		model.addAttribute("msg", msg);
		model.addAttribute("result", result);
		return "jsonView";
	}

	/*
	 * 프로그램 좋아요 업데이트
	 */
	@RequestMapping(value = "/program_board_updateGood")
	public String program_board_updateGood(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) throws Exception {
		Map<String, Object> hm = RequestUtil.requestToMap(request);
		logger.info("hm : " + hm.toString());

		String msg = "";
		String msgCode = "0";
		// msgCode is "0" on success and "1" when the update affects no row; result is added only
		// on the success path.
		int i = programService.boardUpdateGood(hm);

		if (i <= 0) {
			msg = "좋아요 업데이트 실패";
			msgCode = "1";
			model.addAttribute("msg", msg);
            model.addAttribute("msgCode", msgCode);
			return "jsonView";
		}
		// 데이터 조회
		Map<String, Object> result = programService.boardGood(hm);
		model.addAttribute("msg", msg);
		model.addAttribute("msgCode", msgCode);
		model.addAttribute("result", result);
		return "jsonView";
	}

	/*
	 * 프로그램 별로 에요 업데이트
	 */
	@RequestMapping(value = "/program_board_updateBad")
	public String program_board_updateBad(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) throws Exception {
		Map<String, Object> hm = RequestUtil.requestToMap(request);
		logger.info("hm : " + hm.toString());

		String msg = "";
		String msgCode = "0";
		// The same write-then-read pattern as the like handler, using boardUpdateBad and then
		// boardBad.
		int i = programService.boardUpdateBad(hm);

		if (i <= 0) {
			msg = "좋아요 업데이트 실패";
			msgCode = "1";
			model.addAttribute("msg", msg);
			model.addAttribute("msgCode", msgCode);
			return "jsonView";
		}
		// 데이터 조회
		Map<String, Object> result = programService.boardBad(hm);
		model.addAttribute("msg", msg);
		model.addAttribute("msgCode", msgCode);
		model.addAttribute("result", result);
		return "jsonView";
	}

	/*
	 * 프로그램 How to do 좋아요 업데이트
	 */
	@RequestMapping(value = "/program_updateCommentGood")
	public String program_updateCommentGood(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) throws Exception {
		Map<String, Object> hm = RequestUtil.requestToMap(request);
		logger.info("hm : " + hm.toString());

		String msg = "";
		String msgCode = "0";
		// The same pattern applied to comment-level counters, using UpdateCommentGood and then
		// commentGood.
		int i = programService.UpdateCommentGood(hm);

		if (i <= 0) {
			msg = "좋아요 업데이트 실패";
			msgCode = "1";
			model.addAttribute("msg", msg);
			model.addAttribute("msgCode", msgCode);
			return "jsonView";
		}
		// 데이터 조회
		Map<String, Object> result = programService.commentGood(hm);
		model.addAttribute("msg", msg);
		model.addAttribute("msgCode", msgCode);
		model.addAttribute("result", result);
		return "jsonView";
	}

	/*
	 * 프로그램 How to do 별로에요 업데이트
	 */
	@RequestMapping(value = "/program_updateCommentBad")
	public String program_updateCommentBad(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) throws Exception {
		Map<String, Object> hm = RequestUtil.requestToMap(request);
		logger.info("hm : " + hm.toString());

		String msg = "";
		String msgCode = "0";
		// The same pattern using UpdateCommentBad and then commentBad.
		int i = programService.UpdateCommentBad(hm);

		if (i <= 0) {
			msg = "싫어요 업데이트 실패";
			msgCode = "1";
			model.addAttribute("msg", msg);
			model.addAttribute("msgCode", msgCode);
			return "jsonView";
		}
		// 데이터 조회
		Map<String, Object> result = programService.commentBad(hm);
		model.addAttribute("msg", msg);
		model.addAttribute("msgCode", msgCode);
		model.addAttribute("result", result);
		return "jsonView";
	}

	/*
	 * 후기 데이터 저장 액션
	 */
	@RequestMapping(value = "/program_save_comments.ajax")
	public String program_save_comments(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) throws Exception {
		Map<String, Object> hm = RequestUtil.requestToMap(request);
		HttpSession session = request.getSession();
		String mId = (String) session.getAttribute("mId");
		hm.put("mId", mId);
		logger.info("hm : " + hm.toString());
		// The int returned by save_comments is passed through unchanged as result, without any
		// check here.
		int result = programService.save_comments(hm);
		model.addAttribute("result", result);
		return "jsonView";
	}

	/*
	 * 후기 정렬&조회
	 */
	@RequestMapping(value = "/program_board_comments.ajax")
	public String program_board_comments(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) throws Exception {
		Map<String, Object> hm = RequestUtil.requestToMap(request);
		logger.info("hm : " + hm.toString());
		// As in the listing handler, the count and the page of comments are read from the same
		// parameter map.
		int totalcnt = programService.listTotalComments(hm);
		List<Map<String, Object>> rstList = programService.listComments(hm);
		model.addAttribute("result", rstList);
		model.addAttribute("totalcnt", totalcnt);
		return "jsonView";
	}

	/*
	 * 마이페이지 프로그램 선호도 저장 및 업데이트
	 */
	@RequestMapping(value = "/program_mypage.ajax")
	public String program_mypage(HttpServletRequest request,
			HttpServletResponse response, ModelMap model) throws Exception {
		Map<String, Object> hm = RequestUtil.requestToMap(request);
		HttpSession session = request.getSession();
		String mId = (String) session.getAttribute("mId");
		hm.put("mId", mId);
		logger.info("hm : " + hm.toString());
		String dataType = (String) hm.get("dataType");
		String tmpAllData = "";
		Map<String, Object> resultMypage = programService.listMypage(hm);
		// Unlike the listing handler, this one also accepts dataType 4 (TEACHER_TYPE); an empty
		// dataType or no saved row makes the merge start from an empty current list.
		if (StringUtils.isNotEmpty(dataType) && resultMypage != null) {
			if ("1".equals(dataType)) {
				tmpAllData = (String) resultMypage.get("BODY_TYPE");
			} else if ("2".equals(dataType)) {
				tmpAllData = (String) resultMypage.get("TIME_TYPE");
			} else if ("3".equals(dataType)) {
				tmpAllData = (String) resultMypage.get("PERIOD_TYPE");
			} else if ("4".equals(dataType)) {
				tmpAllData = (String) resultMypage.get("TEACHER_TYPE");
			}
		}

		String tmpAddData = (String) hm.get("tmpAddData");
		String tmpRmvData = (String) hm.get("tmpRmvData");

		// Example: a stored "b,a," with tmpAddData "c," and tmpRmvData "a," gives "b,c,".
		String dataVal = calcFavoriteData(tmpAllData, tmpAddData, tmpRmvData);
		System.out.println("dataVal:" + dataVal);
		// The merged list is stored under dataVal for saveMypage.
		hm.put("dataVal", dataVal);

		int rtni = programService.saveMypage(hm);

		// result is "true" whenever saveMypage returns normally; its int return value is passed
		// through as resultMsg.
		model.addAttribute("result", "true");
		model.addAttribute("resultMsg", rtni);

		return "jsonView";
	}

	// 기존 값에 추가 값을 더하고 삭제 값을 뺀 뒤, 정렬된 쉼표 구분 문자열로 반환
	public static String calcFavoriteData(String tmpAllData, String tmpAddData,
			String tmpRmvData) {
		String dataList = "";

		// A TreeSet drops duplicates and iterates in natural String order, so the output is sorted
		// and each entry appears once.
		TreeSet<String> tmpSet = new TreeSet<String>();

		// 데이터 추출
		String[] tmpAllList = null;

		// Each input is read only when it is non-empty and contains a comma; String.split drops
		// trailing empty strings, so "b,a," yields ["b","a"].
		if (StringUtils.isNotEmpty(tmpAllData) && tmpAllData.contains(",")) {
			tmpAllList = tmpAllData.split(",");
			for (int i = 0, j = tmpAllList.length; i < j; i++) {
				tmpSet.add(tmpAllList[i]);
			}
			System.out.println(tmpSet);
		}

		String[] tmpAddList = null;

		if (StringUtils.isNotEmpty(tmpAddData) && tmpAddData.contains(",")) {
			tmpAddList = tmpAddData.split(",");
			for (int i = 0, j = tmpAddList.length; i < j; i++) {
				tmpSet.add(tmpAddList[i]);
			}
			System.out.println(tmpSet);
		}

		String[] tmpRmvList = null;

		// Removals are applied after all additions, so an item named in both the add list and the
		// remove list ends up absent.
		if (StringUtils.isNotEmpty(tmpRmvData) && tmpRmvData.contains(",")) {
			tmpRmvList = tmpRmvData.split(",");
			for (int i = 0, j = tmpRmvList.length; i < j; i++) {
				tmpSet.remove(tmpRmvList[i]);
			}
			System.out.println(tmpSet);
		}

		// Tracing "b,a," plus "c," minus "a,": the set goes {a,b}, then {a,b,c}, then {b,c}, and
		// the loop builds "b,c,". Every entry is followed by a comma, so an empty set returns ""
		// and a stored result still contains a comma when it is read back as tmpAllData.
		Iterator<String> iter = tmpSet.iterator();
		while (iter.hasNext()) {
			dataList = dataList + iter.next() + ",";
		}
		return dataList;
	}

}
