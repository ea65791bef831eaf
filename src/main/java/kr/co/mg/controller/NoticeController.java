/*
 * Spring MVC controller under /notice for a notice board with replies and file attachments. The
 * two page routes only return view names. Each .ajax route builds a parameter map, calls
 * NoticeService, puts the outcome in the ModelMap and returns "jsonView", so the model attributes
 * form the response. The write and modify routes store multipart uploads under a dated folder
 * beneath ROOT_FILE_PATH, using random UUID names. They pass each file's metadata to the service
 * as numbered keys (originFileName1, fileSize1, fileExt1, targetFileName1, …). Handlers that act
 * for a user take the id from the session attribute "mId".
 */
package kr.co.mg.controller;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import kr.co.mg.service.NoticeService;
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
 * 설명:	공지사항
 * */

@Controller
@RequestMapping("/notice")
public class NoticeController {
	
	/**
	 * Shared by all handlers, mainly to log each incoming parameter map.
	 */
	private static final Logger logger = LoggerFactory.getLogger(NoticeController.class);	
	
	/**
	 * Injected by Spring; every database read and write in this controller goes through this
	 * service.
	 */
	@Autowired
	NoticeService noticeService;
		
	/**
	 * 공지사항
	 * */
	@RequestMapping(value="/notice_01.do")
	public String notice_01(HttpServletRequest request, HttpServletResponse response, ModelMap model) {
		// Only logs the route and returns the logical view name; no model data is added.
		logger.info("프로그램:notice/notice_01");
		
		// The view resolver maps this name to the page template.
		return "notice/notice_01";
	}
	
	/**
	 * 공지사항 view
	 * */
	@RequestMapping(value="/notice_01_view.do")
	public String notice_01_view(HttpServletRequest request, HttpServletResponse response, ModelMap model) {
		logger.info("프로그램:notice/notice_01_view");
		
		return "notice/notice_01_view";
	}
	
	/**
	 * 공지사항 리스트
	 * */
	@RequestMapping(value="/notice_01_list.ajax")
	public String notice_01_list(HttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception{
		
		// The same parameter map goes to both the count and the list query, so whatever filter or
		// paging keys it holds apply to both.
		Map<String, Object> hm = RequestUtil.requestToMap(request, false);
		logger.info("hm : " + hm.toString());
		
		// totalcnt is returned next to the rows, so the client gets the full match count as well
		// as the current rows.
		int totalcnt = noticeService.selectTotalCnt(hm);//리스트 전체 카운트
		List<Map<String, Object>> rstList = noticeService.listNoticeType(hm);//리스트 가져오기
		model.addAttribute("result", rstList);
		model.addAttribute("totalcnt", totalcnt);
		
		// Both model attributes, result and totalcnt, are rendered by the view registered as
		// "jsonView".
		return "jsonView";
	}
	
	/**
	 * 공지사항 리스트
	 * */
	@RequestMapping(value="/notice_02_list.ajax")
	public String notice_02_list(HttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception{

		// The body is identical to notice_01_list, so the output depends only on the request
		// parameters, such as boardType, and not on which of the three URLs was called.
		Map<String, Object> hm = RequestUtil.requestToMap(request, false);
		logger.info("hm : " + hm.toString());
		
		int totalcnt = noticeService.selectTotalCnt(hm);//리스트 전체 카운트
		List<Map<String, Object>> rstList = noticeService.listNoticeType(hm);//리스트 가져오기
		model.addAttribute("result", rstList);
		model.addAttribute("totalcnt", totalcnt);
		
		return "jsonView";
	}
	
	/**
	 * 공지사항 리스트
	 * */
	@RequestMapping(value="/notice_03_list.ajax")
	public String notice_03_list(HttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception{
		
		// Same flow as the other list routes: count, then rows, both from one parameter map.
		Map<String, Object> hm = RequestUtil.requestToMap(request, false);
		logger.info("hm : " + hm.toString());
		
		int totalcnt = noticeService.selectTotalCnt(hm);//리스트 전체 카운트
		List<Map<String, Object>> rstList = noticeService.listNoticeType(hm);//리스트 가져오기
		model.addAttribute("result", rstList);
		model.addAttribute("totalcnt", totalcnt);
		
		return "jsonView";
	}
 	
	/**
	 * 게시글 상세
	 */
	@RequestMapping(value="/notice_board_detail.ajax")
	public String notice_board_detail(HttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception{
		// Uses the one-argument requestToMap, unlike the list routes, which pass false as a second
		// argument.
		Map<String, Object> hm = RequestUtil.requestToMap(request);
		logger.info("hm : " + hm.toString());

		String msg = "";
				
		// The view-count update runs first. A return of zero or less ends the request with only
		// msg set and no result, so the client can tell a failure by a non-empty msg.
		int i = noticeService.boardDetailCount(hm); //조회수 update
		if(i <= 0){
			msg = "조회수 업데이트 실패로 인해 화면을 가져오지 못했습니다.";
			model.addAttribute("msg",msg);
			return "jsonView";
		}
		Map<String, Object> result = noticeService.boardDetail(hm); //게시글 가져오기
		
		//성공시 데이터 셋팅
		model.addAttribute("msg", msg);
		// On success msg stays the empty string, so a client check on msg being empty matches this
		// branch.
		model.addAttribute("result", result);
		return "jsonView";
	}

	//파일 경로
    String ROOT_FILE_PATH = "C:" + File.separator + "workspace" 
  + File.separator + "mg" + File.separator + "src" + File.separator + "main" 
  + File.separator + "webapp" + File.separator + "resources" + File.separator + "upload";

    String FILE_PATH = "resources/upload";//파일 경로2 게시글 작성

	/**
	 * 게시글 작성 글쓰기 and 답글
	 */
	@RequestMapping(value="/notice_board_write.ajax")
	public String notice_board_write(MultipartHttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception{
		
		// If the session has no "mId", mId is null and is stored in the map as null.
		HttpSession session = request.getSession();
		String mId = (String)session.getAttribute("mId"); //세션아이디
		
		//넘어온 파라미터 셋팅
		String sTitle = request.getParameter("sTitle");
		String sContent = request.getParameter("sContent");
		String boardType = request.getParameter("boardType");
		// The reply branch below is taken only when mode is exactly "R" and seq parses to a number
		// greater than 0.
		String mode =request.getParameter("mode"); //해당 게시글이 답글인지 즉, 답글 Request 인지 아닌지를 판별 mode="R"일 경우 답글
		String seq = request.getParameter("seq"); //게시글의 시퀀스
		
		//넘어온 파라미터 map으로 셋팅 
		Map<String, Object> hm = new HashMap<String, Object>();
		// The parameters are copied one by one into the map that the service's insert or reply
		// statement reads.
		hm.put("sTitle", sTitle);
		hm.put("mId", mId);
		hm.put("sContent", sContent);
		hm.put("boardType", boardType);
		hm.put("mode", mode);
		hm.put("seq", seq);
		
		//파일 정보 업로드 처리
		String filePath = ROOT_FILE_PATH + File.separator + RequestUtil.today();
		File file = new File(filePath);
		if(!file.exists()){
			file.mkdirs(); //디렉토리 생성
		}
		
		String originFileName = ""; //원본파일명
		String fileSize = ""; //파일 사이즈
		String fileExt = ""; //파일 확장자
		String targetFileName = ""; //임의로 생성된 파일명
		// Slot counter starting at 1. It advances for every part named "files", empty or not, so
		// slot numbers follow input positions. With three inputs and the second left empty, slots
		// 1 and 3 hold files and slot 2 holds blanks.
		int i = 1;
		
		List<MultipartFile> fileList = request.getFiles("files");
		for (MultipartFile mf : fileList) {
			originFileName = "";
			fileSize = "";
			fileExt = "";
			targetFileName = "";
			// An empty file input stores nothing on disk but still gets a blank metadata slot
			// below.
			if(StringUtils.isNotEmpty(mf.getOriginalFilename()) && !"".equals(mf.getOriginalFilename())){
				originFileName = mf.getOriginalFilename();
				fileSize = String.valueOf(mf.getSize());
				// The extension is the text after the last dot: "report.v2.pdf" gives "pdf". With
				// no dot, lastIndexOf returns -1 and substring(0) returns the whole name, so
				// "README" gives "README".
				fileExt = originFileName.substring(originFileName.lastIndexOf(".") + 1);
				// The file is stored under a bare UUID with no extension; the original name
				// survives only in the metadata map.
				targetFileName = UUID.randomUUID().toString();
				//위에서 만든 동적 경로에 파일을 만든다.
				file = new File(filePath + File.separator + targetFileName);
				
				// Both exceptions are rethrown unchanged, so a failed transfer ends the request
				// before any database call. Files already written earlier in the loop remain on
				// disk.
				try {
					mf.transferTo(file);
				} catch (IllegalStateException e) {
					throw e;
				} catch (IOException e) {
					throw e;
				}
			}
			hm.put("originFileName" + String.valueOf(i), originFileName);
			hm.put("fileSize" + String.valueOf(i), fileSize);
			hm.put("fileExt" + String.valueOf(i), fileExt);
			hm.put("targetFileName" + String.valueOf(i), targetFileName);
			i++;
		}
		// filePath is always sent, even when every slot is blank.
		hm.put("filePath", filePath);
		logger.info("hm : " + hm.toString());
		
		// A non-numeric seq with mode "R" throws NumberFormatException from Integer.valueOf in the
		// condition below, so nothing is inserted.
		int result = 0;
		//답글 일때
		if(StringUtils.isNotEmpty(mode) && "R".equals(mode)
				&& StringUtils.isNotEmpty(seq) && Integer.valueOf(seq) > 0){
			//게시글의 데이터 가져오기
			Map<String, Object> rst = noticeService.boardDetail(hm);
			// The reply takes its parent's sequence, group, depth and order from the row read with
			// the same map, and these values feed the reorder and insert calls.
			hm.put("pSeq", rst.get("SEQ")); //시퀀스
			hm.put("gSeq", rst.get("G_SEQ")); //그룹 시퀀스
			hm.put("step", rst.get("M_STEP")); //글의 깊이
			hm.put("gSeqOrder", rst.get("M_G_SEQ_ORDER")); //글 순서
			
			//해당 게시글의 순서보다 큰 모든 글의 순서를 +1로 업데이트 처리한다.
			noticeService.boardUpdateGSeqOrder(hm);
			
			// ansCnt comes from the parent row fetched before the reorder call. The reorder has to
			// run before noticeBoardReply so the insert finds its position already cleared.
			hm.put("ansCnt", rst.get("ANS_CNT")); //답글 수
			
			//답글정보 입력
			result = noticeService.noticeBoardReply(hm);
		}else{
			//글쓰기
			result = noticeService.noticeBoardWrite(hm);
		}
		// result is the int returned by whichever service call ran, write or reply.
		model.addAttribute("result", result);
		return "jsonView";
	}
	
	/**
	 * 게시글 수정 detail
	 */
	@RequestMapping(value="/notice_board_modify_detail.ajax")
	public String notice_board_modify_detail(HttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception{
	
		// The session user id is added to the request parameters so the service query receives
		// both.
		Map<String, Object> hm = RequestUtil.requestToMap(request);
		HttpSession session = request.getSession();
		String mId = (String)session.getAttribute("mId"); //세션아이디
		hm.put("mId", mId);
		logger.info("hm : " + hm.toString());
		//수정 데이터 가져오기
		Map<String, Object> result = noticeService.boardModifyDetail(hm);

		model.addAttribute("result", result);
		return "jsonView";
	}
	
	//파일 업로드
	@RequestMapping(value="/notice_board_upload.ajax")
	public String notice_board_upload(MultipartHttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception{
		// Unlike the write route, this route stores every part without skipping empty ones. Its
		// metadata goes only into the model, not to the service.
		HttpSession session = request.getSession();
		String mId = (String)session.getAttribute("mId"); //세션아이디
		String originFileName = ""; //원본파일명
		String fileSize = ""; //파일 사이즈
		String fileExt = ""; //파일 확장자
		String targetFileName = ""; //임의로 생성된 파일명
		String filePath = ROOT_FILE_PATH + File.separator + RequestUtil.today();
		int i = 1;
		List<MultipartFile> fileList = request.getFiles("files");
		for (MultipartFile mf : fileList) {
			originFileName = mf.getOriginalFilename();
			fileSize = String.valueOf(mf.getSize());
			fileExt = originFileName.substring(originFileName.lastIndexOf(".") + 1);
			targetFileName = UUID.randomUUID().toString();
		
			// The dated folder is checked on every pass but created at most once. When the list is
			// empty no folder is created, yet filePath is still returned.
			File file = new File(filePath);
			if(!file.exists()){
				file.mkdirs();
			}
			file = new File(filePath + File.separator + targetFileName);
			
			try {
				mf.transferTo(file);
			} catch (IllegalStateException e) {
				throw e;
			} catch (IOException e) {
				throw e;
			}
			// Uses the same numbered-key scheme as the write route, with slots starting at 1 and
			// one slot per part.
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
	 * 게시글 수정 update
	 */
	@RequestMapping(value="/notice_board_modify_save.ajax")
	public String notice_board_modify_save(MultipartHttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception{
		// Rebuilds the attachment slots from two sources: newly uploaded files first, then
		// existing files the client asked to keep.
		HttpSession session = request.getSession();
		String mId = (String)session.getAttribute("mId"); //세션아이디
		
		//넘어온 파라미터 셋팅
		String seq = request.getParameter("seq"); //게시글의 시퀀스
		String sTitle = request.getParameter("sTitle");
		String sContent = request.getParameter("sContent");
		String boardType = request.getParameter("boardType");
		// A comma-separated list of stored UUID file names that should stay attached to the post.
		String reserved_file_id = request.getParameter("reserved_file_id"); //유지할 파일
		
		//넘어온 파라미터 map으로 셋팅 	
		Map<String, Object> hm = new HashMap<String, Object>();
		hm.put("seq", seq);
		hm.put("sTitle", sTitle);
		hm.put("mId", mId);
		hm.put("sContent", sContent);
		hm.put("boardType", boardType);
		
		//파일 정보 업로드 처리
		Map<String, Object> resultMap = noticeService.boardFileSelect(hm);//파일 정보 가져오기
		
		// The stored folder becomes file_path by default, so an edit without new files keeps
		// pointing at the old folder.
		String saved_path = (String)resultMap.get("FILE_PATH");//DB에 저장된 파일 경로
		hm.put("file_path", saved_path); //saved_path를 file_path에 셋팅
		
		// Four arrays mirror the four file columns. Filled columns are packed to the front: if
		// only columns 1 and 3 have files, they land at indexes 0 and 1 and a ends at 2.
		String[] arrReserve_origin_file_name_db = new String[4]; // 원래파일명 배열
		String[] arrReserve_file_size_db = new String[4]; // 사이즈 배열
		String[] arrReserve_file_ext_db = new String[4]; // 확장자 배열
		String[] arrReserve_target_file_name_db = new String[4]; //수정명 배열
		int a = 0; //DB에 저장된 파일 갯수
		
		if(resultMap.get("TARGET_FILE_NAME1") != null){
			arrReserve_origin_file_name_db[a] = (String)resultMap.get("ORIGIN_FILE_NAME1");
			arrReserve_file_size_db[a] = (String)resultMap.get("FILE_SIZE1");
			arrReserve_file_ext_db[a] = (String)resultMap.get("FILE_EXT1");
			arrReserve_target_file_name_db[a] = (String)resultMap.get("TARGET_FILE_NAME1");
			a++;
		}
		if(resultMap.get("TARGET_FILE_NAME2") != null){
			arrReserve_origin_file_name_db[a] = (String)resultMap.get("ORIGIN_FILE_NAME2");
			arrReserve_file_size_db[a] = (String)resultMap.get("FILE_SIZE2");
			arrReserve_file_ext_db[a] = (String)resultMap.get("FILE_EXT2");
			arrReserve_target_file_name_db[a] = (String)resultMap.get("TARGET_FILE_NAME2");
			a++;
		}
		if(resultMap.get("TARGET_FILE_NAME3") != null){
			arrReserve_origin_file_name_db[a] = (String)resultMap.get("ORIGIN_FILE_NAME3");
			arrReserve_file_size_db[a] = (String)resultMap.get("FILE_SIZE3");
			arrReserve_file_ext_db[a] = (String)resultMap.get("FILE_EXT3");
			arrReserve_target_file_name_db[a] = (String)resultMap.get("TARGET_FILE_NAME3");
			a++;
		}
		if(resultMap.get("TARGET_FILE_NAME4") != null){
			arrReserve_origin_file_name_db[a] = (String)resultMap.get("ORIGIN_FILE_NAME4");
			arrReserve_file_size_db[a] = (String)resultMap.get("FILE_SIZE4");
			arrReserve_file_ext_db[a] = (String)resultMap.get("FILE_EXT4");
			arrReserve_target_file_name_db[a] = (String)resultMap.get("TARGET_FILE_NAME4");
			a++;
		}
		
		String originFileName = ""; //원본파일명
		String fileSize = ""; //파일 사이즈
		String fileExt = ""; //파일 확장자
		String targetFileName = ""; //임의로 생성된 파일명
		
		int i = 1;
		
		List<MultipartFile> fileList = request.getFiles("files");
		for (MultipartFile mf : fileList) {
			originFileName = "";
			fileSize = "";
			fileExt = "";
			targetFileName = "";
			if(StringUtils.isNotEmpty(mf.getOriginalFilename()) && !"".equals(mf.getOriginalFilename())){
				originFileName = mf.getOriginalFilename();
				fileSize = String.valueOf(mf.getSize());
				fileExt = originFileName.substring(originFileName.lastIndexOf(".") + 1);
				targetFileName = UUID.randomUUID().toString();
						
				//동적 경로를 만든다.
				String filePath = ROOT_FILE_PATH + File.separator;
				
				//게시글 수정시 해당 저장된 파일 경로 정보가 없을경우, 새로 만들기
				if(("").contentEquals(saved_path)) {
					// If the post has no stored folder, new files go to today's folder; otherwise
					// they join the existing folder.
					filePath += RequestUtil.today();
				}else{
					filePath = saved_path;
				}
				// Overwritten for each new file, always with the same value within one request.
				hm.put("file_path", filePath);
				
				File file = new File(filePath);
				if(!file.exists()){
					file.mkdirs(); //디렉토리 생성					
				}
				
				//위에서 만든 동적 경로에 파일을 만든다
				file = new File(filePath + File.separator + targetFileName);
				
				try {
					mf.transferTo(file);
				} catch (IllegalStateException e) {
					throw e;
				} catch (IOException e) {
					throw e;
				}
				// Here i advances only for non-empty parts, so new files fill slots from 1 with no
				// gaps. Parts [empty, a.png] put a.png in slot 1.
				hm.put("originFileName" + String.valueOf(i), originFileName);
				hm.put("fileSize" + String.valueOf(i), fileSize);
				hm.put("fileExt" + String.valueOf(i), fileExt);
				hm.put("targetFileName" + String.valueOf(i), targetFileName);
				i++;
			}
		}

		// At this point i is the next free slot, one past the last new file.
		System.out.println("i:" + String.valueOf(i));
		//유지할 기존 파일이 있을경우, reserved_file_id 가 "" 값이 아닐경우
		if(StringUtils.isNotEmpty(reserved_file_id) && reserved_file_id.indexOf(",") > -1){
			String[] arrReserve_id = reserved_file_id.split(",");
			
			int n = arrReserve_id.length;
			
			//유지할 파일 갯수 만큼 처리한다.
			for(int m=0; m < n; m++){
				if(!"".equals(arrReserve_id[m])){
					// Every id is compared with all four array entries. Unused entries are null,
					// and equals on a non-null id against null is false, so they never match. Kept
					// files are numbered after the new ones: one new file in slot 1 plus two kept
					// files fill slots 2 and 3.
					int d = arrReserve_target_file_name_db.length;
					for(int c=0; c < d; c++){
						if(arrReserve_id[m].equals(arrReserve_target_file_name_db[c])){
							hm.put("originFileName" + String.valueOf(i), arrReserve_origin_file_name_db[c]);
							hm.put("fileSize" + String.valueOf(i), arrReserve_file_size_db[c]);
							hm.put("fileExt" + String.valueOf(i), arrReserve_file_ext_db[c]);
							hm.put("targetFileName" + String.valueOf(i), arrReserve_target_file_name_db[c]);
							i++;
						}
					}
				}
			}
		}
		System.out.println("hm:" + hm.toString());
		//수정 데이터 등록
		int result = noticeService.boardModifySave(hm);
		model.addAttribute("result", result);
		return "jsonView";
	}
	
	/**
	 * 게시글 삭제
	 */
	@RequestMapping(value="/notice_board_delete.ajax")
	public String notice_board_delete(HttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception{
	
		// The delete call gets the request parameters plus the session user id.
		Map<String, Object> hm = RequestUtil.requestToMap(request);
		HttpSession session = request.getSession();
		String mId = (String)session.getAttribute("mId"); //세션아이디
		hm.put("mId", mId);
		logger.info("hm: " + hm.toString());
		
		int result = noticeService.boardDelete(hm);
		model.addAttribute("result", result);
		return "jsonView";
	}
	
	/**
	 * 게시글 다운로드
	 */
	@RequestMapping(value="/notice_pds_download.ajax")
	public String notice_pds_download(HttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception{
		
		// The map is built only for logging; the download itself reads the request and writes the
		// response directly.
		Map<String, Object> hm = RequestUtil.requestToMap(request);
		logger.info("hm: " + hm.toString());
		
		//다운로드
		boolean result = FileUtil.file_download(request, response);

		// The boolean returned by file_download is added to the model as result.
		model.addAttribute("result", result);
		return "jsonView";
	}
	
	/**
	 * 이미지 업로드 html5
	 */
	@RequestMapping(value="/file_uploader_html.ajax")
	public String file_uploader_html5(MultipartHttpServletRequest request, ModelMap model) throws Exception{
		
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// Collects one img tag per uploaded file, joined without separators, to return to the
		// editor.
		String rtn = "";
		// Reads the parts sent under "uploadfiles", a different field name from the board routes.
		List<MultipartFile> mfList = request.getFiles("uploadfiles");
		for (MultipartFile mf : mfList) {
			//원본파일명
			String originFileName = mf.getOriginalFilename();
			//파일사이즈
			String fileSize = String.valueOf(mf.getSize());
			//날짜별 디렉토리
			String fileToday = RequestUtil.today();
			//파일 경로
			String filePath = "C:" + File.separator + "workspace" 
		 + File.separator + "mg" + File.separator + "src" + File.separator + "main" 
         + File.separator + "webapp" + File.separator + "resources" 
		 + File.separator + "upload" + File.separator + fileToday;
			//해당 파일명
		    String targetFileName = UUID.randomUUID().toString();
			
		    System.out.println(originFileName);
		    
		    //파일 경로에 폴더가 없으면 폴더 생성 
			File file = new File(filePath);
			// Creates the folder for today's date, including parents, when it does not exist yet.
			if(!file.exists()){
				file.mkdirs();
			}
			File tofile = new File(filePath + File.separator + targetFileName);
			mf.transferTo(tofile);
			System.out.println("복사성공:"+tofile);
			// The URL path mirrors the disk location under webapp/resources/upload/<date>/<uuid>,
			// so the image is served as a static resource.
			rtn += "<img src='/mg/resources/upload/"+fileToday+"/"+targetFileName+"'>";
		}
		System.out.println("hm:" + paramMap.toString());
		// rtn is the empty string when no file part was sent.
		model.addAttribute("rtn", rtn);
		
		return "jsonView";
	}
}
