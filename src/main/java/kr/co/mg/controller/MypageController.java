/*
 * Serves the my-page section under /mypage with two kinds of handler. The .do handlers only log
 * and return a view name matching their own path. The .ajax handlers fill the ModelMap and return
 * "jsonView". Most ajax handlers copy request parameters into a map, add the session attribute
 * mId, pass the map to MypageService and put its answer into the model. Upload handlers store each
 * multipart file under a random UUID name and record numbered file fields (originFileName1,
 * fileSize1, …) for the service. program_mypage merges favourite additions and removals into the
 * stored list through calcFavoriteData before saving.
 */
package kr.co.mg.controller;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import kr.co.mg.service.MypageService;
import kr.co.mg.util.FileUtil;
import kr.co.mg.util.RequestUtil;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * The class-level mapping prefixes every handler path with /mypage, so each .do handler's view
 * name mirrors its own URL without the suffix.
 */
@Controller
@RequestMapping("/mypage")
public class MypageController {
	
	/**
	 * One static logger shared by all handlers; each handler logs either its program name or the
	 * parameter map it is about to pass on.
	 */
	private static final Logger logger = LoggerFactory.getLogger(MypageController.class);
	
	/**
	 * Injected by Spring; every ajax handler that touches stored data goes through this service,
	 * and the controller itself keeps no per-request state in fields.
	 */
	@Autowired
	MypageService mypageService;
	
	
	
	/**
	 * 마이페이지
	 * @param request
	 * @param response
	 * @param model
	 * @return "mypage/mypage_01"
	 */	
	@RequestMapping("/mypage_01.do")
	public String mypage_01(HttpServletRequest request
							, HttpServletResponse response
							, ModelMap model){
		// The .do handlers read nothing from the request and add nothing to the model, so the page
		// they name receives no data from this handler.
		logger.info("프로그램:mypage/mypage_01");
		return "mypage/mypage_01";
	}
	/**
	 * 마이페이지
	 * @param request
	 * @param response
	 * @param model
	 * @return "mypage/mypage_02"
	 */	
	@RequestMapping("/mypage_02.do")
	public String mypage_02(HttpServletRequest request
			, HttpServletResponse response
			, ModelMap model){
		logger.info("프로그램:mypage/mypage_02");
		return "mypage/mypage_02";
	}	
	/**
	 * 마이페이지
	 * @param request
	 * @param response
	 * @param model
	 * @return "mypage/mypage_03"
	 */	
	@RequestMapping("/mypage_03.do")
	public String mypage_03(HttpServletRequest request
			, HttpServletResponse response
			, ModelMap model){
		logger.info("프로그램:mypage/mypage_03");
		return "mypage/mypage_03";
	}
	/**
	 * 마이페이지
	 * @param request
	 * @param response
	 * @param model
	 * @return "mypage/mypage_04"
	 */	
	@RequestMapping("/mypage_04.do")
	public String mypage_04(HttpServletRequest request
			, HttpServletResponse response
			, ModelMap model){
		logger.info("프로그램:mypage/mypage_04");
		return "mypage/mypage_04";
	}
	/**
	 * 마이페이지
	 * @param request
	 * @param response
	 * @param model
	 * @return "mypage/mypage_01_view"
	 */	
	@RequestMapping("/mypage_01_view.do")
	public String mypage_01_view(HttpServletRequest request
							, HttpServletResponse response
							, ModelMap model){
		// The _view handlers follow the same log-and-return pattern as the list pages.
		logger.info("프로그램:mypage/mypage_01_view");
		return "mypage/mypage_01_view";
	}
	
	/**
	 * 마이페이지
	 * @param request
	 * @param response
	 * @param model
	 * @return "mypage/mypage_02_view"
	 */	
	@RequestMapping("/mypage_02_view.do")
	public String mypage_02_view(HttpServletRequest request
							, HttpServletResponse response
							, ModelMap model){
		logger.info("프로그램:mypage/mypage_02_view");
		return "mypage/mypage_02_view";
	}	
	
	/**
	 * 마이페이지
	 * @param request
	 * @param response
	 * @param model
	 * @return "mypage/mypage_03_view"
	 */	
	@RequestMapping("/mypage_03_view.do")
	public String mypage_03_view(HttpServletRequest request
							, HttpServletResponse response
							, ModelMap model){
		logger.info("프로그램:mypage/mypage_03_view");
		return "mypage/mypage_03_view";
	}
	
	
	
	/**
	 * 마이페이지
	 * @param request
	 * @param response
	 * @param model
	 * @return "mypage/mypage_04_view"
	 */	
	@RequestMapping("/mypage_04_view.do")
	public String mypage_04_view(HttpServletRequest request
							, HttpServletResponse response
							, ModelMap model){
		logger.info("프로그램:mypage/mypage_04_view");
		return "mypage/mypage_04_view";
	}
	
	/**
	 * 마이페이지
	 * @param request
	 * @param response
	 * @param model
	 * @return "mypage/mypage_01_write"
	 */	
	@RequestMapping("/mypage_01_write.do")
	public String mypage_01_write(HttpServletRequest request
							, HttpServletResponse response
							, ModelMap model){
		// The _write handlers also only resolve their view; the actual post save happens in
		// mypage_board_write.
		logger.info("프로그램:mypage/mypage_01_write");
		return "mypage/mypage_01_write";
	}
	
	/**
	 * 마이페이지
	 * @param request
	 * @param response
	 * @param model
	 * @return "mypage/mypage_02_write"
	 */	
	@RequestMapping("/mypage_02_write.do")
	public String mypage_02_write(HttpServletRequest request
							, HttpServletResponse response
							, ModelMap model){
		logger.info("프로그램:mypage/mypage_02_write");
		return "mypage/mypage_02_write";
	}
	

	
	/**
	 * 마이페이지
	 * @param request
	 * @param response
	 * @param model
	 * @return "mypage/mypage_03_write"
	 */	
	@RequestMapping("/mypage_03_write.do")
	public String mypage_03_write(HttpServletRequest request
							, HttpServletResponse response
							, ModelMap model){
		logger.info("프로그램:mypage/mypage_03_write");
		return "mypage/mypage_03_write";
	}
	
	/**
	 * 마이페이지
	 * @param request
	 * @param response
	 * @param model
	 * @return "mypage/mypage_04_write"
	 */	
	@RequestMapping("/mypage_04_write.do")
	public String mypage_04_write(HttpServletRequest request
							, HttpServletResponse response
							, ModelMap model){
		logger.info("프로그램:mypage/mypage_04_write");
		return "mypage/mypage_04_write";
	}
	
	/**
	 * 마이페이지
	 * @param request
	 * @param response
	 * @param model
	 * @return "mypage/mypage_01_modify"
	 */	
	@RequestMapping("/mypage_01_modify.do")
	public String mypage_01_modify(HttpServletRequest request
			, HttpServletResponse response
			, ModelMap model){
		// The _modify handlers only resolve their view; the edit data is served by
		// mypage_board_modify_detail and saved by mypage_board_modify_save.
		logger.info("프로그램:mypage/mypage_01_modify");
		return "mypage/mypage_01_modify";
	}
	
	/**
	 * 마이페이지
	 * @param request
	 * @param response
	 * @param model
	 * @return "mypage/mypage_02_modify"
	 */	
	@RequestMapping("/mypage_02_modify.do")
	public String mypage_02_modify(HttpServletRequest request
			, HttpServletResponse response
			, ModelMap model){
		logger.info("프로그램:mypage/mypage_02_modify");
		return "mypage/mypage_02_modify";
	}
	/**
	 * 마이페이지
	 * @param request
	 * @param response
	 * @param model
	 * @return "mypage/mypage_03_modify"
	 */	
	@RequestMapping("/mypage_03_modify.do")
	public String mypage_03_modify(HttpServletRequest request
			, HttpServletResponse response
			, ModelMap model){
		logger.info("프로그램:mypage/mypage_03_modify");
		return "mypage/mypage_03_modify";
	}
	
	
	/**
	 * 마이페이지
	 * @param request
	 * @param response
	 * @param model
	 * @return "mypage/mypage_04_modify"
	 */	
	@RequestMapping("/mypage_04_modify.do")
	public String mypage_04_modify(HttpServletRequest request
			, HttpServletResponse response
			, ModelMap model){
		logger.info("프로그램:mypage/mypage_04_modify");
		return "mypage/mypage_04_modify";
	}
	
	/**
	 * 마이페이지
	 * @param request
	 * @param response
	 * @param model
	 * @return "jsonView"
	 */	
	@RequestMapping(value="/mypage_list.ajax")
	public String mypage_list(HttpServletRequest request
							, HttpServletResponse response
							, ModelMap model) throws Exception{
		
		// Parameters are copied through RequestUtil.requestToMap with its flag set to false,
		// whereas the other handlers use the one-argument form.
		Map<String,Object> hm = RequestUtil.requestToMap(request,false);
		logger.info("hm : "+hm.toString());
		
		HttpSession session = request.getSession();
		String mId = (String) session.getAttribute("mId");
		// Putting mId after the copy means HashMap.put replaces any mId the client sent, so the
		// query always filters by the session value, or by null if no one is logged in.
		hm.put("mId", mId);
		
		logger.info(" mypage_list mId : "+mId);
		
		//페이징 관련
		int totalcnt = mypageService.selectTotalCnt(hm);		//페이징용 전체카운트
		
		// 해당게시판 리스트 호출
		List<Map<String, Object>> rstList = mypageService.listMypageType(hm);
		// The same hm drives both the count and the list query, so totalcnt and result describe
		// the same filter and arrive together in one response.
		model.addAttribute("result", rstList);
		model.addAttribute("totalcnt", totalcnt);
		
		return "jsonView";
	}	
	
	
	
	
	
	/**
	 * 마이페이지
	 * @param request
	 * @param response
	 * @param model
	 * @return "jsonView"
	 */	
	@RequestMapping(value="/mypage_board_detail.ajax")
	public String mypage_board_detail(HttpServletRequest request
							, HttpServletResponse response
							, ModelMap model) throws Exception{
		
		
		Map<String,Object> hm = RequestUtil.requestToMap(request);
		
		HttpSession session = request.getSession();
		String mId = (String) session.getAttribute("mId");
		hm.put("mId", mId);
		
		logger.info(" mypage_board_detail mId : "+mId);
		logger.info("hm : "+hm.toString());
		
		
		// 데이타
		Map<String, Object> result ;

		
		// 메시지
		String msg = "";
				
		// 조회수 업데이트
		int i = mypageService.boardDetailCount(hm);
		
		// A view-count result of zero or below stops the handler before boardDetail runs. The
		// response then carries only msg and no result key, so detail data is loaded only after
		// the count update returns a positive number.
		if(i == 0 || i < 0)
		{
			msg = "조회수 업데이트 실패로 인해 화면을 가져오지 못했습니다.";
			model.addAttribute("msg", msg);
			return "jsonView";
		}
		
		
		// 상세 데이타 호출
		result = mypageService.boardDetail(hm);
		// msg is added as an empty string on success, so the client can tell the two outcomes
		// apart by whether msg is empty.
		model.addAttribute("msg", msg);
		model.addAttribute("result", result);
		
		
		
		return "jsonView";
	}

	

	
	/**
	 * 마이페이지
	 * @param request
	 * @param response
	 * @param model
	 * @return "jsonView"
	 */	
	@RequestMapping(value="/mypage_board_modify_detail.ajax")
	public String mypage_board_modify_detail(HttpServletRequest request
							, HttpServletResponse response
							, ModelMap model) throws Exception{
		
		
		Map<String,Object> hm = RequestUtil.requestToMap(request);
		
		HttpSession session = request.getSession();
		String mId = (String) session.getAttribute("mId");
		hm.put("mId", mId);
		
		logger.info(" mypage_board_modify_detail mId : "+mId);
		logger.info(" mypage_board_modify_detail hm : "+hm.toString());
		
		// 데이타
		Map<String, Object> result ;
		
		
		// 상세 데이타 호출
		result = mypageService.boardModifyDetail(hm);
		// Unlike mypage_board_detail, no boardDetailCount call comes first, so opening a post for
		// editing leaves its count unchanged.
		model.addAttribute("result", result);
		
		
		
		return "jsonView";
	}	
	
	
	
	
	/**
	 * 마이페이지 - 회원관리 - 개인정보확인
	 * @param request
	 * @param response
	 * @param model
	 * @return "jsonView"
	 */	
	@RequestMapping(value="/mypage_01_list.ajax")
	public String mypage_01_list(HttpServletRequest request
							, HttpServletResponse response
							, ModelMap model){
		
		
		// msgCode "1" marks a normal answer and "0" marks the not-logged-in case below; the client
		// reads these strings rather than an HTTP status.
		String msg = "";
		String msgCode = "1";
		
		HttpSession session = request.getSession();
		String mId = (String) session.getAttribute("mId");
		
		logger.info(" mypage_01_list mId : "+mId);
		
		// 로그인 안됨
		if(mId == null || mId.equals("") || mId.equals("null"))
		{	
			// Reached when mId is absent, empty or the literal text null. The early return sends
			// msgCode 0 and no result key.
			msg = "로그인이 되어있지 않습니다.";
			msgCode = "0";
			
			model.addAttribute("msg", msg);
			model.addAttribute("msgCode", msgCode);
			
			return "jsonView";
		}
		
		// A fresh map holding only mId is built instead of copying request parameters, so myInfo
		// sees nothing the client sent and always looks up the session user.
		Map<String,Object> hm = new HashMap<String, Object>();
		
		hm.put("mId", mId);
		logger.info("hm : "+hm.toString());
				
		// 개인정보확인 리스트 호출
		Map<String, Object> result = mypageService.myInfo(hm);
	
		
		model.addAttribute("msg", msg);
		model.addAttribute("msgCode", msgCode);
		model.addAttribute("result", result);
		
		return "jsonView";
	}
	
	

	
	/**
	 * 마이페이지 - 회원관리 - 개인정보수정
	 * @param request
	 * @param response
	 * @param model
	 * @return "jsonView"
	 * @throws Exception 
	 */	
	@RequestMapping(value="/myInfo_modify_save.ajax")
	public String myInfo_modify_save(HttpServletRequest request
							, HttpServletResponse response
							, ModelMap model) throws Exception{
		
		HttpSession session = request.getSession();
		String mId = (String) session.getAttribute("mId");
		
		// As in the other handlers, the session mId is put after the parameter copy and replaces
		// any mId sent by the client.
		Map<String, Object> hm = RequestUtil.requestToMap(request);
		hm.put("mId", mId);
		
		logger.info(" myInfo_modify_save mId : "+mId);
		// 비밀번호는 로그에 남기지 않음
		Map<String, Object> logMap = new HashMap<String, Object>(hm);
		logMap.remove("sPw");
		logger.info(" myInfo_modify_save hm : "+logMap.toString());
		
		String msgCode = "1";		// 저장성공
		String msg = "";
		
		int result;
		
		
		
		// The six required fields are checked in a fixed order, and the first missing one ends the
		// request, so the client sees at most one message per call. A key counts as missing only
		// when absent or exactly equal to the empty string, so whitespace-only values pass.
		if(hm.get("sPw") == null || hm.get("sPw").equals(""))
		{	
			msg = "비밀번호는 필수사항 입니다.";
			msgCode = "0";		// 비밀번호 미입력
			
			model.addAttribute("msg", msg);
			model.addAttribute("msgCode", msgCode);
			return "jsonView";
		}
		if(hm.get("sBirthday") == null || hm.get("sBirthday").equals(""))
		{	
			msg = "생년월일은 필수사항 입니다.";
			msgCode = "0";		// 생년월일 미입력
			
			model.addAttribute("msg", msg);
			model.addAttribute("msgCode", msgCode);
			return "jsonView";
		}
		if(hm.get("sHp") == null || hm.get("sHp").equals(""))
		{	
			msg = "연락처는 필수사항 입니다.";
			msgCode = "0";		// 연락처 미입력
			
			model.addAttribute("msg", msg);
			model.addAttribute("msgCode", msgCode);
			return "jsonView";
		}
		if(hm.get("sEmail") == null || hm.get("sEmail").equals(""))
		{	
			msg = "이메일은 필수사항 입니다.";
			msgCode = "0";		// 이메일 미입력
			
			model.addAttribute("msg", msg);
			model.addAttribute("msgCode", msgCode);
			return "jsonView";
		}
		if(hm.get("sAddr") == null || hm.get("sAddr").equals(""))
		{	
			msg = "주소는 필수사항 입니다.";
			msgCode = "0";		// 주소 미입력
			
			model.addAttribute("msg", msg);
			model.addAttribute("msgCode", msgCode);
			return "jsonView";
		}
		if(hm.get("sDetailAddr") == null || hm.get("sDetailAddr").equals(""))
		{
			msg = "상세주소는 필수사항 입니다.";
			msgCode = "0";		// 상세주소 미입력
			
			model.addAttribute("msg", msg);
			model.addAttribute("msgCode", msgCode);
			return "jsonView";
		}
		
		
				
		// 개인정보수정 저장
		result = mypageService.myInfoModifySave(hm);
	
		
		// On success msg stays empty and msgCode stays "1"; result is the integer returned by
		// myInfoModifySave.
		model.addAttribute("msg", msg);
		model.addAttribute("msgCode", msgCode);
		model.addAttribute("result", result);
		
		return "jsonView";
	}

	
	
	
	
	/**
	 * Base folder for board attachments. mypage_board_write adds a RequestUtil.today() subfolder;
	 * mypage_board_modify_save either does the same or reuses the folder already stored for the
	 * post.
	 */
	String ROOT_FILE_PATH = "C:"+File.separator+"workspace"+File.separator+"mg"+File.separator+"src"+File.separator+"main"+File.separator+"webapp"+File.separator+"resources"+File.separator+"upload";
	/**
	 * Folder used only by mypage_board_upload, with no date subfolder.
	 */
	String FILE_PATH = "C:"+File.separator+"Temp"+File.separator+"upload";
	
	

	
	/**
	 * 마이페이지 - 게시물 등록
	 * @param request
	 * @param response
	 * @param model
	 * @return "jsonView"
	 * @throws Exception 
	 */	
	@RequestMapping(value="/mypage_board_write.ajax")
	public String mypage_board_write(MultipartHttpServletRequest request
							, HttpServletResponse response
							, ModelMap model) throws Exception{
		
		HttpSession session = request.getSession();
		String mId = (String) session.getAttribute("mId");
		String sTitle = request.getParameter("sTitle");
		String sContent = request.getParameter("sContent");
		String boardType = request.getParameter("boardType");
		
		// A map of strings only. The file fields added below use a 1-based suffix per entry of the
		// files part: for example, the second entry gives originFileName2, fileSize2, fileExt2 and
		// targetFileName2.
		Map<String, String> hm = new HashMap<String, String>();
		hm.put("sTitle",sTitle);
		hm.put("mId",mId);
		hm.put("sContent",sContent);
		hm.put("boardType",boardType);
		
		// The dated folder is created once before the loop, even when no file is sent, and this
		// single filePath is stored in hm for the whole post.
		String filePath = ROOT_FILE_PATH + File.separator + RequestUtil.today();
		File file = new File(filePath);
		if(file.exists() == false){
			file.mkdirs();
		}
		
		
		String originFileName ="";
		String fileSize ="";
		String fileExt ="";
		String targetFileName ="";
		
		// i advances for every entry of files, including empty ones, and the four puts sit outside
		// the name check. With three entries where the second is empty, keys 1 to 3 all exist and
		// the 2-keys hold empty strings.
		int i = 1;
		List<MultipartFile> fileList = request.getFiles("files");
		for(MultipartFile mf : fileList) {
			originFileName ="";
			fileSize ="";
			fileExt ="";
			targetFileName ="";
			
			// StringUtils.isNotEmpty already rejects both null and the empty string, so an entry
			// without an original name is not written to disk and keeps its four fields empty.
			if(StringUtils.isNotEmpty(mf.getOriginalFilename()) && !"".equals(mf.getOriginalFilename())){
				originFileName = mf.getOriginalFilename(); // 원본 파일 명
				fileSize = String.valueOf(mf.getSize());  // 파일 사이즈
				// The extension is the text after the last dot: report.final.pdf gives pdf. For a
				// name with no dot, lastIndexOf returns -1, +1 makes 0, and the whole name becomes
				// the extension.
				fileExt = originFileName.substring(originFileName.lastIndexOf(".") + 1); // 확장자
				// The stored file gets a random UUID with no extension, so uploads sharing an
				// original name get distinct stored names; the original name survives only in hm.
				targetFileName = UUID.randomUUID().toString();   // 저장할 파일 명
				
				file = new File(filePath +File.separator+ targetFileName);
				// Both exceptions are rethrown unchanged, so a failed transfer ends the request
				// before mypageBoardWrite runs, and files already written earlier in the loop stay
				// on disk.
				try {
					mf.transferTo(file);
		        } catch(IllegalStateException e) {
		            throw e;
		        } catch(IOException e) {
		            throw e;
		        }
			}
     
			hm.put("originFileName"+String.valueOf(i), originFileName);
			hm.put("fileSize"+String.valueOf(i), fileSize);
			hm.put("fileExt"+String.valueOf(i), fileExt);
			hm.put("targetFileName"+String.valueOf(i), targetFileName);
			
			i++;
		}
		
		hm.put("filePath",filePath);
		
		logger.info("hm : "+hm.toString());
		
		
		// 게시물 등록 관리 호출
		int result = mypageService.mypageBoardWrite(hm);
		
		model.addAttribute("result", result);
		
		return "jsonView";
	}
	
	/**
	 * 마이페이지 - 파일 업로드
	 * @param request
	 * @param response
	 * @param model
	 * @return "jsonView"
	 * @throws Exception 
	 */	
	@RequestMapping(value="/mypage_board_upload.ajax")
	public String mypage_board_upload(MultipartHttpServletRequest request
							, HttpServletResponse response
							, ModelMap model) throws Exception{
		
	
		
		// Every entry of files is saved here, with no empty-name check. Each entry must carry an
		// original name, because the extension is cut from it directly.
		String originFileName ="";
		String fileSize ="";
		String fileExt ="";
		String targetFileName ="";
		
		// filePath keeps its trailing separator, and this exact string is what the client receives
		// as filePath.
		String filePath = FILE_PATH + File.separator;
		
		int i = 1;
		List<MultipartFile> fileList = request.getFiles("files");
		for(MultipartFile mf : fileList) {

				originFileName = mf.getOriginalFilename(); // 원본 파일 명
				fileSize = String.valueOf(mf.getSize());  // 파일 사이즈
				fileExt = originFileName.substring(originFileName.lastIndexOf(".") + 1); // 확장자
				targetFileName = UUID.randomUUID().toString();   // 저장할 파일 명
				
				
				// The folder check runs once per file; after the first file it finds the folder
				// present and does nothing.
				File file = new File(filePath);
				if(file.exists() == false){
					file.mkdirs();
				}
				
				file = new File(filePath + File.separator + targetFileName);
				
				try {
					mf.transferTo(file);
				} catch(IllegalStateException e) {
		            throw e;
		        } catch(IOException e) {
		            throw e;
		        }
				// Results go straight into the model rather than to the service. Each saved file
				// yields four numbered attributes, so two files produce originFileName1 and
				// originFileName2 and so on, plus one filePath.
				model.addAttribute("originFileName" + String.valueOf(i), originFileName);
				model.addAttribute("fileSize" + String.valueOf(i), fileSize);
				model.addAttribute("fileExt" + String.valueOf(i), fileExt);
				model.addAttribute("targetFileName" + String.valueOf(i), targetFileName);
				i++;
			
		}
		model.addAttribute("filePath", filePath);
		
		
		return "jsonView";
	}
	
	
	
	/**
	 * 마이페이지 - 게시물 수정등록
	 * @param request
	 * @param response
	 * @param model
	 * @return "jsonView"
	 * @throws Exception 
	 */	
	@RequestMapping(value="/mypage_board_modify_save.ajax")
	public String mypage_board_modify_save(MultipartHttpServletRequest request
							, HttpServletResponse response
							, ModelMap model) throws Exception{
		
		HttpSession session = request.getSession();
		String mId = (String) session.getAttribute("mId");
		
		String seq = request.getParameter("seq");
		String sTitle = request.getParameter("sTitle");
		String sContent = request.getParameter("sContent");
		String sNote = request.getParameter("sNote");
		String boardType = request.getParameter("boardType");
		String reserved_file_id = request.getParameter("reserved_file_id");
		
		Map<String, Object> hm = new HashMap<String, Object>();
		hm.put("seq",seq);
		hm.put("sTitle",sTitle);
		hm.put("mId",mId);
		hm.put("sContent",sContent);
		hm.put("sNote",sNote);
		hm.put("boardType",boardType);
		
		
		// Current attachment data for the post is loaded first. Its FILE_PATH seeds file_path in
		// hm, so a save with no new uploads keeps the stored folder.
		Map<String, Object> resultMap = mypageService.boardFileSelect(hm);		//DB에 저장된 파일정보 가져오기
		
		String saved_path = (String) resultMap.get("FILE_PATH");
		hm.put("file_path", saved_path);
		
		// A post holds at most four attachments, read from the ORIGIN_FILE_NAME, FILE_SIZE,
		// FILE_EXT and TARGET_FILE_NAME columns 1 to 4. These arrays hold them packed from index
		// 0.
		String[] arrReserve_origin_file_name_db = new String[4];		//DB에 저장된 파일정보 배열
		String[] arrReserve_file_size_db =  new String[4];
		String[] arrReserve_file_ext_db =  new String[4];
		String[] arrReserve_target_file_name_db =  new String[4];
		
		// a is the next free index, and a column group is copied only when its TARGET_FILE_NAME is
		// non-null. If only slots 2 and 4 are filled, they land at indexes 0 and 1, and indexes 2
		// and 3 stay null.
		int a=0;
		if(resultMap.get("TARGET_FILE_NAME1") != null) {
			arrReserve_origin_file_name_db[a] = (String) resultMap.get("ORIGIN_FILE_NAME1");
			arrReserve_file_size_db[a] = (String) resultMap.get("FILE_SIZE1");
			arrReserve_file_ext_db[a] = (String) resultMap.get("FILE_EXT1");
			arrReserve_target_file_name_db[a] = (String) resultMap.get("TARGET_FILE_NAME1");
			a++;
		}
		if(resultMap.get("TARGET_FILE_NAME2") != null) {
			arrReserve_origin_file_name_db[a] = (String) resultMap.get("ORIGIN_FILE_NAME2");
			arrReserve_file_size_db[a] = (String) resultMap.get("FILE_SIZE2");
			arrReserve_file_ext_db[a] = (String) resultMap.get("FILE_EXT2");
			arrReserve_target_file_name_db[a] = (String) resultMap.get("TARGET_FILE_NAME2");
			a++;
		}
		if(resultMap.get("TARGET_FILE_NAME3") != null) {
			arrReserve_origin_file_name_db[a] = (String) resultMap.get("ORIGIN_FILE_NAME3");
			arrReserve_file_size_db[a] = (String) resultMap.get("FILE_SIZE3");
			arrReserve_file_ext_db[a] = (String) resultMap.get("FILE_EXT3");
			arrReserve_target_file_name_db[a] = (String) resultMap.get("TARGET_FILE_NAME3");
			a++;
		}
		if(resultMap.get("TARGET_FILE_NAME4") != null) {
			arrReserve_origin_file_name_db[a] = (String) resultMap.get("ORIGIN_FILE_NAME4");
			arrReserve_file_size_db[a] = (String) resultMap.get("FILE_SIZE4");
			arrReserve_file_ext_db[a] = (String) resultMap.get("FILE_EXT4");
			arrReserve_target_file_name_db[a] = (String) resultMap.get("TARGET_FILE_NAME4");
			a++;
		}

		String originFileName ="";
		String fileSize ="";
		String fileExt ="";
		String targetFileName ="";
		
		// Unlike the write handler, i advances only for uploads that have a name, so new files
		// take consecutive numbers from 1 and kept files continue after them.
		int i = 1;
		List<MultipartFile> fileList = request.getFiles("files");
		for(MultipartFile mf : fileList) {
			originFileName ="";
			fileSize ="";
			fileExt ="";
			targetFileName ="";
			
			if(StringUtils.isNotEmpty(mf.getOriginalFilename()) && !"".equals(mf.getOriginalFilename())){
				originFileName = mf.getOriginalFilename(); // 원본 파일 명
				fileSize = String.valueOf(mf.getSize());  // 파일 사이즈
				fileExt = originFileName.substring(originFileName.lastIndexOf(".") + 1); // 확장자
				targetFileName = UUID.randomUUID().toString();   // 저장할 파일 명
				
				// The folder is chosen per file. An empty saved_path means the post has no folder
				// yet, so today's folder under ROOT_FILE_PATH is used; otherwise new files go into
				// the stored folder beside the old ones. Either way the choice overwrites
				// file_path in hm.
				String filePath = ROOT_FILE_PATH + File.separator;
				// 저장된 경로가 없으면 오늘 날짜 폴더, 있으면 기존 경로 사용
				if("".contentEquals(saved_path)) {
					filePath += RequestUtil.today();
				} else {
					filePath = saved_path;
				}
				
				hm.put("file_path", filePath);
				
				File file = new File(filePath);
				if(file.exists() == false){
					file.mkdirs();
				}
				
				file = new File(filePath +File.separator+ targetFileName);
				try {
					mf.transferTo(file);
		        } catch(IllegalStateException e) {
		            throw e;
		        } catch(IOException e) {
		            throw e;
		        }
				
				// The numbered keys written here are the ones the service reads for new files;
				// entries for kept files are appended after them with the same key scheme.
				hm.put("originFileName"+String.valueOf(i), originFileName);
				hm.put("fileSize"+String.valueOf(i), fileSize);
				hm.put("fileExt"+String.valueOf(i), fileExt);
				hm.put("targetFileName"+String.valueOf(i), targetFileName);
				
				i++;
			}
		}
		
		
		
		//기존 파일 해당 정보 꺼내서 hm에 넣기
		System.out.println("i:"+String.valueOf(i));
		// Kept attachments arrive in reserved_file_id as stored UUID names joined by commas. The
		// list is processed only when it contains a comma, so a single id needs a trailing comma
		// to be kept.
		if(reserved_file_id != "" && reserved_file_id.indexOf(",") > -1) {
			String[] arrReserve_id = reserved_file_id.split(",");
			
			// Each listed id is matched against the packed stored names, and its four fields are
			// re-added under the next number. With two new uploads i is 3, so ids a,b, become
			// entries 3 and 4. Ids not found in the row add nothing, an id listed twice is added
			// twice, and stored files left out of the list are absent from hm.
			for(String r_file_id: arrReserve_id) {
				if(!"".equals(r_file_id)) {
					// Null slots never match, because equals is called on the non-null id.
					for(int c=0; c < arrReserve_target_file_name_db.length; c++) {
						if(r_file_id.equals(arrReserve_target_file_name_db[c])) {
							hm.put("originFileName"+String.valueOf(i), arrReserve_origin_file_name_db[c]);
							hm.put("fileSize"+String.valueOf(i), arrReserve_file_size_db[c]);
							hm.put("fileExt"+String.valueOf(i), arrReserve_file_ext_db[c]);
							hm.put("targetFileName"+String.valueOf(i), arrReserve_target_file_name_db[c]);
							
							i++;
						}
					}
					
				}
			}
		}
		
		System.out.println("hm:"+hm.toString());
		
		// 게시물 수정 저장 호출
		int result = mypageService.boardModifySave(hm);
		
		// Only the service's integer is returned; the file numbering built above is not echoed to
		// the client.
		model.addAttribute("result", result);
		
		return "jsonView";
	}
	
	
	
	/**
	 * 마이페이지 - 상세 게시판 삭제
	 * @param request
	 * @param response
	 * @param model
	 * @return "jsonView"
	 * @throws Exception 
	 */	
	@RequestMapping(value="/mypage_board_delete.ajax")
	public String mypage_board_delete(HttpServletRequest request
							, HttpServletResponse response
							, ModelMap model) throws Exception{
		
		
		// Only the request parameters and the session mId reach boardDelete; this handler touches
		// no files on disk.
		Map<String,Object> hm = RequestUtil.requestToMap(request);
		
		HttpSession session = request.getSession();
		String mId = (String) session.getAttribute("mId");
		hm.put("mId", mId);
		logger.info("hm: "+hm.toString());
		
		
		// 게시물 삭제 관리 호출
		int result = mypageService.boardDelete(hm);
		
		model.addAttribute("result", result);
		
		return "jsonView";
	}
	
	/**
	 * 마이페이지 - PDS 다운로드
	 * @param request
	 * @param response
	 * @param model
	 * @return "jsonView"
	 * @throws Exception 
	 */	
	@RequestMapping(value="/mypage_pds_download.ajax")
	public String mypage_pds_download(HttpServletRequest request
							, HttpServletResponse response
							, ModelMap model) throws Exception{
		
		
		// hm is built only for the log line. FileUtil.file_download is given the raw request and
		// response, and its boolean answer is put in the model as result.
		Map<String,Object> hm = RequestUtil.requestToMap(request);
		logger.info("hm: "+hm.toString());
		
		
		// 파일 다운로드 유틸 호출
		boolean result = FileUtil.file_download(request, response);
		
		
		
		
		model.addAttribute("result", result);
		
		return "jsonView";
	}
	
	
	

	/**
	 * 예제
	 * @param request
	 * @param model
	 * @return jsonView
	 */		
	@RequestMapping(value="/file_uploader_html.ajax")
	public String file_uploader_html5(MultipartHttpServletRequest request
			, ModelMap model) throws Exception {		

		Map<String,Object> paramMap = new HashMap<String, Object>();
		String rtn = "";

		// Reads the uploadfiles part rather than files. Each file goes into a today folder under
		// the same base path as ROOT_FILE_PATH, with the path rebuilt inline.
		List<MultipartFile> mfList = request.getFiles("uploadfiles");

		for(MultipartFile mf : mfList) {

			String originFileName = mf.getOriginalFilename(); // 원본 파일 명
			String fileSize = String.valueOf(mf.getSize());  // 파일 사이즈
			String fileToday = RequestUtil.today();
			String filePath = "C:"+File.separator+"workspace"+File.separator+"mg"+File.separator+"src"+File.separator+"main"+File.separator+"webapp"+File.separator+"resources"+File.separator+"upload"+File.separator+fileToday;
			String targetFileName = UUID.randomUUID().toString();
			System.out.println(originFileName);
			File file = new File(filePath);
			if(file.exists() == false){
				file.mkdirs();
			}
			File tofile = new File(filePath +File.separator+ targetFileName);
			// There is no try block here, so a transfer exception propagates straight out of the
			// handler, as it does after the rethrows in the other upload handlers.
			mf.transferTo(tofile);
			System.out.println("복사성공:"+tofile);

			// rtn collects one img tag per file pointing at /mg/resources/upload/<day>/<uuid>. Two
			// files give two tags back to back, and no files give an empty string.
			rtn += "<img src='/mg/resources/upload/"+fileToday+"/"+targetFileName+"'>";
		}

		System.out.println("hm:"+paramMap.toString());

		model.addAttribute("rtn",rtn);

		return "jsonView";	

	}
	
	
	
	
	
	/**
	 * 프로그램 - 마이페이지 - 프로그램 리스트
	 * @param request
	 * @param response
	 * @param model
	 * @return "jsonView"
	 * @throws Exception 
	 */	
	@RequestMapping(value="/program_01.ajax")
	public String program_01(HttpServletRequest request
							, HttpServletResponse response
							, ModelMap model) throws Exception{
		
		
		Map<String,Object> hm = RequestUtil.requestToMap(request);
		
		HttpSession session = request.getSession();
		String mId = (String) session.getAttribute("mId");
		hm.put("mId", mId);
		
		logger.info("hm : "+hm.toString());
		
		//페이징 관련
		int totalcnt = mypageService.selectTotalCnt2(hm);		//페이징용 전체카운트
		
		// 해당게시판 리스트 호출
		List<Map<String, Object>> rstList = mypageService.listProgramType(hm);
		// Paging uses selectTotalCnt2 and the list uses listProgramType, while listMypage supplies
		// the user's saved favourites row; only its BODY_TYPE value is returned, as resultMypage.
		Map<String, Object> resultMypage = mypageService.listMypage(hm);
		
		model.addAttribute("result", rstList);
		model.addAttribute("resultMypage", resultMypage.get("BODY_TYPE"));
		model.addAttribute("totalcnt", totalcnt);
		
		return "jsonView";
	}
	

	
	/**
	 * 프로그램 - 마이페이지 - 즐겨찾기 저장
	 * @param request
	 * @param response
	 * @param model
	 * @return "jsonView"
	 * @throws Exception 
	 */	
	@RequestMapping(value="/program_mypage.ajax")
	public String program_mypage(HttpServletRequest request
			, HttpServletResponse response
			, ModelMap model) throws Exception{
		
		Map<String,Object> hm = RequestUtil.requestToMap(request);
		
		HttpSession session = request.getSession();
		String mId = (String) session.getAttribute("mId");
		hm.put("mId", mId);
		
		logger.info("hm : "+hm.toString());
		String dataType = (String) hm.get("dataType");
		String tmpAllData = "";
		Map<String, Object> resultMypage = mypageService.listMypage(hm);
		// dataType picks which stored column holds the current favourite list. A missing value, or
		// one outside 1 to 4, leaves tmpAllData empty, so the saved list is built from additions
		// alone.
		if(StringUtils.isNotEmpty(dataType)) {
			if("1".equals(dataType))		//운동부위
				tmpAllData = (String) resultMypage.get("BODY_TYPE");
			else if("2".equals(dataType))	//스케줄
				tmpAllData = (String) resultMypage.get("TIME_TYPE");
			else if("3".equals(dataType))	//운동기간
				tmpAllData = (String) resultMypage.get("PERIOD_TYPE"); 
			else if("4".equals(dataType))	//선생님타입
				tmpAllData = (String) resultMypage.get("TEACHER_TYPE"); 
		}
		
		String tmpAddData = (String) hm.get("tmpAddData");
		String tmpRmvData = (String) hm.get("tmpRmvData");
		// The current list, additions and removals are merged by calcFavoriteData, and its
		// comma-terminated result is stored as dataVal for saveMypage.
		String dataVal = calcFavoriteData(tmpAllData, tmpAddData, tmpRmvData);
		System.out.println("dataVal:"+dataVal);
		hm.put("dataVal",dataVal);
		
		int rtni = mypageService.saveMypage(hm);	
		// result is always the string true, whatever saveMypage returns; the service's integer is
		// sent separately as resultMsg.
		model.addAttribute("result","true");
		model.addAttribute("resultMsg",rtni);
		
		return "jsonView";
	}
	
	/***
	 * 사용자의 타입별 즐겨찾기 조절
	 * @param tmpAllData
	 * @param tmpAddData
	 * @param tmpRmvData
	 * @return dataList
	 */
	public static String calcFavoriteData(String tmpAllData, String tmpAddData, String tmpRmvData) {
		
		String dataList = "";
		
		// TreeSet both drops duplicates and sorts entries in natural string order, so output order
		// is alphabetical rather than the order given. Numeric codes compare as text, so 10 sorts
		// before 9.
		TreeSet<String> tmpSet = new TreeSet<String>();
		// Each input is split only when it contains a comma, so a single value without a trailing
		// comma is ignored: tmpAddData "3" adds nothing while "3," adds 3. split drops trailing
		// empty strings, so "1,2," yields just 1 and 2.
		if(StringUtils.isNotEmpty(tmpAllData) && tmpAllData.contains(",")) {
			String[] tmpAllList = tmpAllData.split(",");
			for (String s : tmpAllList) {
				tmpSet.add(s);
			}
			System.out.println(tmpSet);
		}
		if(StringUtils.isNotEmpty(tmpAddData) && tmpAddData.contains(",")) {
			String[] tmpAddList = tmpAddData.split(",");
			for (String s : tmpAddList) {
				tmpSet.add(s);
			}
			System.out.println(tmpSet);
		}
		// Removals run after all additions, so a value both added and removed in one call ends up
		// absent.
		if(StringUtils.isNotEmpty(tmpRmvData) && tmpRmvData.contains(",")) {
			String[] tmpRmvList =  tmpRmvData.split(",");
			for (String s : tmpRmvList) {
				tmpSet.remove(s);
			}
			System.out.println(tmpSet);
		}
		
		// Every entry is followed by a comma, including the last: stored 1,3, add 2, and remove 3,
		// gives 1,2, and an empty set gives the empty string. Because any non-empty result
		// contains a comma, a saved one-value list still passes the comma check when it is read
		// back as tmpAllData.
		Iterator<String> iter = tmpSet.iterator();
		while (iter.hasNext()) {
			dataList += iter.next() + ",";
		}
		
		return dataList;
	}
	
	
}
