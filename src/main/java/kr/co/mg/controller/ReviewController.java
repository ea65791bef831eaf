/*
 * Spring MVC controller for the /review pages and the JSON endpoints behind review posts and their
 * attachments. Page actions only return view names. Each .ajax action gathers request parameters
 * and the session's "mId" into a map, passes it to ReviewService, and puts the outcome in the
 * ModelMap, which the "jsonView" view renders. Uploaded files go under ROOT_FILE_PATH in a folder
 * named by RequestUtil.today(), each saved under a random UUID, and their original name, size and
 * extension are recorded under keys numbered 1, 2, 3... The detail action stores the post's MOD_ID
 * in the session as "modId", while write, modify and delete read "mId" from the session.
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

import kr.co.mg.service.ReviewService;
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

@Controller
@RequestMapping("/review")
public class ReviewController {
	
	private static final Logger logger = LoggerFactory.getLogger(ReviewController.class);

	/**
	 * Spring injects the service, and every data endpoint hands its parameter map to it for
	 * database work.
	 */
	@Autowired
	ReviewService reviewService;
	
	/**
	 * The four page handlers put no model data and only name a view under "review/", which the
	 * view resolver maps to a page.
	 */
	@RequestMapping(value="/review_01.do")
	public String review_01(HttpServletRequest request, HttpServletResponse response, ModelMap model){

		logger.info("프로그램:review/review_02");
		
		return "review/review_01";
	}
	@RequestMapping(value="/review_02.do")
	public String review_02(HttpServletRequest request, HttpServletResponse response, ModelMap model){

		logger.info("프로그램:review/review_02");
		
		return "review/review_02";
	}
	
	@RequestMapping(value="/review_01_view.do")
	public String review_01_view(HttpServletRequest request, HttpServletResponse response, ModelMap model){

		logger.info("프로그램:review/review_02_view");
		
		return "review/review_01_view";
	}
	
	@RequestMapping(value="/review_02_view.do")
	public String review_02_view(HttpServletRequest request, HttpServletResponse response, ModelMap model){

		logger.info("프로그램:review/review_02_view");
		
		return "review/review_02_view";
	}

	/**
	 * Three service calls receive the same parameter map, so the keys a client sends for filtering
	 * or paging apply to the total count, the regular list (result1) and the best list (result2)
	 * alike.
	 */
	@RequestMapping(value="/review_list.ajax")
	public String review_list(HttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception {
	
		// The second argument differs from the other handlers, which call the one-argument form of
		// requestToMap.
		Map<String,Object> hm = RequestUtil.requestToMap(request, false);
		
		logger.info("hm : " + hm.toString());
		
		int totalcnt1 = reviewService.selectTotalCnt(hm);
		
		List<Map<String,Object>> rstList1 = reviewService.listReviewType(hm);
		List<Map<String,Object>> rstList2 = reviewService.listBestReviewType(hm);
		
		model.addAttribute("result1", rstList1);
		model.addAttribute("result2", rstList2);
		model.addAttribute("totalcnt1", totalcnt1);
		
		return "jsonView";
	}
	
	@RequestMapping(value="/review_board_detail.ajax")
	public String review_board_detail(HttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception {
		//ajax로 받은 요청 값을 맵으로 변환
		Map<String,Object> hm = RequestUtil.requestToMap(request);
		
		logger.info("hm : " + hm.toString());
		
		String msg = "";
		//조회수 업데이트 결과에 따라 상세 화면을 보여줄지 분기
		int i = reviewService.boardDetailCount(hm);
		
		// The view count is raised before the detail is read. If the update touches no row, only
		// the failure message is returned and "result" is absent, so the client must check "msg"
		// before using "result".
		if(i<=0){
			msg = "조회수 업데이트 실패로 인해 화면을 가져오지 못했습니다.";
			model.addAttribute("msg", msg);
			return "jsonView";
		}
		
		//조회수가 업데이트된 경우 상세 정보를 result에 담아 반환
		Map<String,Object> result = reviewService.boardDetail(hm);
		
		// The author id of the post just viewed replaces any earlier "modId" in the session, so
		// the session always holds the author of the last post opened in that session.
		String modId = (String) result.get("MOD_ID");
		//MOD_ID(등록자) 값을 세션에 등록
		HttpSession session = request.getSession();
		
		session.setAttribute("modId", modId);
		
		model.addAttribute("msg", msg);
		model.addAttribute("result",result);
		
		return "jsonView";
	}
	/**
	 * An absolute disk directory built with File.separator; every upload handler derives its daily
	 * folder from it. Changing it moves where new files land, but paths already saved in the
	 * database keep the old root.
	 */
	String ROOT_FILE_PATH = "C:"+File.separator+"workspace"+File.separator+"mg"+File.separator+"src"+File.separator+"main"+File.separator+"webapp"+File.separator+"resources"+File.separator+"upload";
	String FILE_PATH ="resources/upload";
	
	/**
	 * Creates a post from multipart form fields plus numbered attachment metadata. The author
	 * comes from the session's "mId", not from the request.
	 */
	@RequestMapping(value="/review_board_write.ajax")
	public String review_board_write(MultipartHttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception {
		//멀티파트를 사용하여 파라메타값 받아옴...
		HttpSession session = request.getSession();
		
		//파라메터 값 전달받음...
		String mId = (String) session.getAttribute("mId");
		String sTitle = request.getParameter("sTitle");
		String sContent = request.getParameter("sContent");
		String sNote = request.getParameter("sNote");
		String boardType = request.getParameter("boardType");
		
		Map<String,String> hm = new HashMap<String, String>();
		hm.put("sTitle", sTitle);
		hm.put("mId", mId);
		hm.put("sContent", sContent);
		hm.put("sNote", sNote);
		hm.put("boardType", boardType);
		
		// Files are grouped by day under the root. mkdirs also creates missing parent folders, and
		// its boolean result is not checked.
		String filePath = ROOT_FILE_PATH +File.separator+ RequestUtil.today();
		
		File file = new File(filePath);
		
		if(!file.exists()){
			file.mkdirs();	//부모 디렉토리까지 만들어줌
		}
		
		String originFileName = "";
		String fileSize = "";
		String fileExt = "";
		String targetFileName = "";
		
		// The counter advances for every part named "files", even empty ones, so slot numbers
		// follow the form positions. For example, three inputs where the second is empty yield
		// slot 1 filled, slot 2 as empty strings, and slot 3 filled.
		int i=1; //맵 키 끝에 붙는 파일 번호
		
		List<MultipartFile> fileList = request.getFiles("files");
		//파일마다 값을 다시 초기화
		for( MultipartFile mf : fileList) {
		
		originFileName = "";
		fileSize = "";
		fileExt = "";
		targetFileName = "";
		// Parts with no original file name, meaning inputs the user left empty, are not written to
		// disk. They still get empty-string entries below.
		if(StringUtils.isNotEmpty(mf.getOriginalFilename())&&!"".equals(mf.getOriginalFilename())) {
		//파일 이름이 있는 파일만 저장
		
		originFileName = mf.getOriginalFilename();
		// The size is the byte count as text. The extension is the text after the last dot, and
		// lastIndexOf gives -1 when there is no dot, so "photo.jpg" becomes "jpg" and "README"
		// becomes "README".
		fileSize = String.valueOf(mf.getSize());
		// 파일사이즈를 이 변수에 담는다. ex> 1234..
		fileExt = originFileName.substring(originFileName.lastIndexOf(".") + 1); 
		//마지막 . 뒤의 문자열을 확장자로 사용
		targetFileName = UUID.randomUUID().toString(); 
		//저장 파일명은 유일한 UUID
		file = new File(filePath + File.separator + targetFileName );
		
		// A failed transfer propagates to Spring. Files already written for earlier parts stay on
		// disk, and no database row is created.
		try {
			mf.transferTo(file);
		} catch (IllegalStateException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		}
		}//파일이 없어도 빈 값으로 번호별 키를 채움
		
		hm.put("originFileName"+String.valueOf(i),originFileName );
		hm.put("fileSize"+String.valueOf(i),fileSize );
		hm.put("fileExt"+String.valueOf(i),fileExt );
		hm.put("targetFileName"+String.valueOf(i),targetFileName );
		
		i++;
		}
		// The saved path joins the root and the day with "/" instead of File.separator, so the
		// stored string can differ from the folder string used for writing above.
		filePath = ROOT_FILE_PATH+"/"+ RequestUtil.today();
		hm.put("filePath", filePath);
		logger.info("hm : " + hm.toString());
		
		// The service's return value is passed to the client unchanged as "result".
		int result = reviewService.reviewBoardWrite(hm);
		model.addAttribute("result", result);
		
		return "jsonView";
	}
	/**
	 * Loads a post for editing. The session user's mId is added to the request parameters before
	 * the service query.
	 */
	@RequestMapping(value="/review_board_modify_detail.ajax")
	public String review_board_modify_detail(HttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception {
		
		Map<String,Object> hm = RequestUtil.requestToMap(request);
		
		HttpSession session = request.getSession();
		
		String mId = (String) session.getAttribute("mId");
		
		hm.put("mId", mId);
		
		logger.info("hm : " + hm.toString());
		
		Map<String,Object> result = reviewService.boardModifyDetail(hm);
		model.addAttribute("result", result);

		return "jsonView";
	}
	/**
	 * Writes every part named "files" to today's folder without checking the file name. It saves
	 * nothing to the database; instead it returns each file's metadata as numbered model
	 * attributes plus the folder path, so a later save call can use them.
	 */
	@RequestMapping(value="/review_board_upload.ajax")
	public String review_board_upload(MultipartHttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception {

		HttpSession session = request.getSession();

		String mId = (String) session.getAttribute("mId");

		String seq = request.getParameter("seq");
		String sTitle = request.getParameter("sTitle");
		String sContent = request.getParameter("sContent");
		String boardType = request.getParameter("boardType");
		String reserved_file_id = request.getParameter("reserved_file_id");

		String originFileName="";
		String fileSize ="";
		String fileExt ="";
		String targetFileName ="";

		String filePath = ROOT_FILE_PATH + File.separator + RequestUtil.today();
		int i = 1;
		List<MultipartFile> fileList = request.getFiles("files");
		for( MultipartFile mf : fileList) {

			originFileName = mf.getOriginalFilename();
			fileSize = String.valueOf(mf.getSize());
			// 파일사이즈를 이 변수에 담는다. ex> 1234..
			fileExt = originFileName.substring(originFileName.lastIndexOf(".") + 1); 
			//마지막 . 뒤의 문자열을 확장자로 사용

			targetFileName = UUID.randomUUID().toString(); 
			//저장 파일명은 유일한 UUID

			File file = new File(filePath); 

			if(!file.exists()){
				file.mkdirs();	//부모 디렉토리까지 만들어줌
			}
			file = new File(filePath + File.separator + targetFileName );
			try {
				mf.transferTo(file);
			} catch (IllegalStateException e) {
				throw e;
			} catch (IOException e) {
				throw e;
			}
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
	 * Saves an edited post. New uploads take slot numbers first, then the existing files the
	 * client chose to keep are renumbered after them.
	 */
	@RequestMapping(value="/review_board_modify_save.ajax")
	public String review_board_modify_save(MultipartHttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception {

		HttpSession session = request.getSession();

		String mId = (String) session.getAttribute("mId");

		String seq = request.getParameter("seq");
		String sTitle = request.getParameter("sTitle");
		String sContent = request.getParameter("sContent");
		String sNote = request.getParameter("sNote");
		String boardType = request.getParameter("boardType");
		String reserved_file_id = request.getParameter("reserved_file_id");
		
		Map<String,Object> hm = new HashMap<String, Object>();

		hm.put("seq", seq);
		hm.put("sTitle", sTitle);
		hm.put("mId", mId);
		hm.put("sContent", sContent);
		hm.put("sNote", sNote);
		hm.put("boardType", boardType);
		
		//seq로 기존에 저장된 파일 경로와 파일 정보 1~4를 조회
		Map<String,Object> resultMap = reviewService.boardFileSelect(hm);
		
		//저장된 경로값의 값을 가져온다.
		String saved_path = (String) resultMap.get("FILE_PATH");
		// The post's stored folder becomes the default file_path. It is replaced below only when a
		// new file is saved.
		hm.put("file_path", saved_path);
		
		//첨부파일은 최대 4개
		String[] arrReserve_origin_file_name_db	= new String[4];
		// Four entries match the four numbered file slots read from the database. Entries left
		// unfilled stay null.
		String[] arrReserve_file_size_db		= new String[4];
		String[] arrReserve_file_ext_db			= new String[4];
		String[] arrReserve_target_file_name_db	= new String[4];

		String origin_file_name = "ORIGIN_FILE_NAME";
		String file_size = "FILE_SIZE";
		String file_ext = "FILE_EXT";
		String target_file_name = "TARGET_FILE_NAME";
		
		//기존 파일 정보를 빈칸 없이 배열 앞쪽부터 채움
		int a = 0;
		
		// Occupied database slots are packed to the front in order. For example, if slots 1 and 3
		// hold files, they land at indexes 0 and 1, a ends at 2, and indexes 2 and 3 stay null.
		if (resultMap.get("TARGET_FILE_NAME1")!=null){
			arrReserve_origin_file_name_db[a]= (String) resultMap.get(origin_file_name+"1");
			arrReserve_file_size_db[a]= (String) resultMap.get(file_size+"1");
			arrReserve_file_ext_db[a]= (String) resultMap.get(file_ext+"1");
			arrReserve_target_file_name_db[a]= (String) resultMap.get(target_file_name+"1");
			a++;
		}if (resultMap.get("TARGET_FILE_NAME2")!=null) {
			arrReserve_origin_file_name_db[a]= (String) resultMap.get(origin_file_name+"2");
			arrReserve_file_size_db[a]= (String) resultMap.get(file_size+"2");
			arrReserve_file_ext_db[a]= (String) resultMap.get(file_ext+"2");
			arrReserve_target_file_name_db[a]= (String) resultMap.get(target_file_name+"2");
			a++;
		}if (resultMap.get("TARGET_FILE_NAME3")!=null) {
			arrReserve_origin_file_name_db[a]= (String) resultMap.get(origin_file_name+"3");
			arrReserve_file_size_db[a]= (String) resultMap.get(file_size+"3");
			arrReserve_file_ext_db[a]= (String) resultMap.get(file_ext+"3");
			arrReserve_target_file_name_db[a]= (String) resultMap.get(target_file_name+"3");
			a++;
		}if (resultMap.get("TARGET_FILE_NAME4")!=null) {
			arrReserve_origin_file_name_db[a]= (String) resultMap.get(origin_file_name+"4");
			arrReserve_file_size_db[a]= (String) resultMap.get(file_size+"4");
			arrReserve_file_ext_db[a]= (String) resultMap.get(file_ext+"4");
			arrReserve_target_file_name_db[a]= (String) resultMap.get(target_file_name+"4");
			a++;
		}
		String originFileName = "";
		String fileSize = "";
		String fileExt = "";
		String targetFileName = "";
		//맵 키 끝에 붙는 파일 번호, 새로 올린 파일부터 사용
		int i = 1;
		// Unlike the write handler, the counter advances only for parts with a file name. New
		// files therefore fill slots 1..k with no gaps, and i ends at k+1.
		List<MultipartFile> fileList = request.getFiles("files");
		//파일마다 값을 다시 초기화
		for( MultipartFile mf : fileList) {

			originFileName = "";
			fileSize = "";
			fileExt = "";
			targetFileName = "";
			if(StringUtils.isNotEmpty(mf.getOriginalFilename())&&!"".equals(mf.getOriginalFilename())) {
				//파일 이름이 있는 파일만 저장

				originFileName = mf.getOriginalFilename();
				fileSize = String.valueOf(mf.getSize());
				// 파일사이즈를 이 변수에 담는다. ex> 1234..
				fileExt = originFileName.substring(originFileName.lastIndexOf(".") + 1); 
				//마지막 . 뒤의 문자열을 확장자로 사용
				targetFileName = UUID.randomUUID().toString(); 

				String filePath = ROOT_FILE_PATH+File.separator;

				// With no stored folder, new files go to today's folder. Otherwise they join the
				// post's existing folder, so old and new attachments share the single file_path
				// value.
				if("".contentEquals(saved_path)) { //저장된 경로가 없으면
					filePath += RequestUtil.today();	//오늘 날짜 경로로 저장..		
				} else { 
					filePath = saved_path;

				}
				hm.put("file_path", filePath);//저장될 파일 경로 등록
				File file = new File(filePath); 

				if(!file.exists()){
					file.mkdirs();	//부모 디렉토리까지 만들어줌
				}

				file = new File(filePath + File.separator + targetFileName );
				try {
					mf.transferTo(file);
				} catch (IllegalStateException e) {
					throw e;
				} catch (IOException e) {
					throw e;
				}

				hm.put("originFileName"+String.valueOf(i),originFileName );
				hm.put("fileSize"+String.valueOf(i),fileSize );
				hm.put("fileExt"+String.valueOf(i),fileExt );
				hm.put("targetFileName"+String.valueOf(i),targetFileName );
				
				i++;
			}

		}
		// i is now the first free slot after the new uploads.
		System.out.println("i:"+i);

		// The kept-file list is processed only when it contains a comma. split drops trailing
		// empty strings, and empty entries are skipped. For example, with one new upload and
		// "u2,u5,", where only u2 is in the database, u2 becomes slot 2 and u5 is ignored.
		if( reserved_file_id != null && !"".equals(reserved_file_id) && reserved_file_id.indexOf(",") > -1) {
			//유지할 기존 파일의 저장 파일명이 ,로 구분되어 넘어옴
			String[] arrReserve_id = reserved_file_id.split(",");
			int n = arrReserve_id.length;
			
			for(int m = 0 ; m < n ; m++) {
				if( !"".equals( arrReserve_id[m] )) {
								//기존 파일 중 일치하는 것을 새 파일 뒤 번호로 다시 등록
								int d = arrReserve_target_file_name_db.length ; 
								// Each kept id is compared against all four packed entries. Null
								// entries never equal a non-null id.
								for(int c = 0 ; c < d ; c++) {
									if( arrReserve_id[m].equals(arrReserve_target_file_name_db[c])) {
											hm.put("originFileName"+String.valueOf(i),arrReserve_origin_file_name_db[c]);
											hm.put("fileSize"+String.valueOf(i),arrReserve_file_size_db[c]);
											hm.put("fileExt"+String.valueOf(i),arrReserve_file_ext_db[c]);
											hm.put("targetFileName"+String.valueOf(i),arrReserve_target_file_name_db[c]);
											i++;
										}
									}
								}
		}
		}
		System.out.println("hm:"+hm.toString());

		// hm carries the text fields, file_path and only the numbered slots filled above. The
		// service's result is returned as is.
		int result = reviewService.boardModifySave(hm);
		model.addAttribute("result", result);

		return "jsonView";
	}
	
	/**
	 * The session user's mId is sent along with the request parameters for the delete.
	 */
	@RequestMapping(value="/review_board_delete.ajax")
	public String review_board_delete(HttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception {
		Map<String,Object> hm = RequestUtil.requestToMap(request);
		
		HttpSession session = request.getSession();
		
		String mId = (String) session.getAttribute("mId");
		
		hm.put("mId", mId);
		
		logger.info("hm: " + hm.toString());
		
		int result = reviewService.boardDelete(hm);
		
		model.addAttribute("result", result);
		
		return "jsonView";
	}
	
	/**
	 * FileUtil.file_download reads the request and writes to the response itself. The parameter
	 * map is built only for the log line, and the boolean outcome is added to the model.
	 */
	@RequestMapping(value="/review_pds_download.ajax")
	public String review_pds_download(HttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception {
		
		Map<String,Object> hm = RequestUtil.requestToMap(request);
		
		logger.info("hm: " + hm.toString());
		
		boolean result = FileUtil.file_download(request, response);
		
		model.addAttribute("result", result);
		
		return "jsonView";
	}
	
	/**
	 * Handles the "uploadfiles" field, saving each file to today's folder. It returns HTML img
	 * tags, joined without separators, whose URLs point at the web path
	 * /mg/resources/upload/<day>/<uuid> matching that folder.
	 */
	@RequestMapping(value="/file_uploader_html.ajax")
	public String file_uploader_html5(MultipartHttpServletRequest request, ModelMap model) throws Exception {
		Map<String,Object> paramMap = new HashMap<String,Object>();
		String rtn="";

		List<MultipartFile> mfList = request.getFiles("uploadfiles"); 

		for( MultipartFile mf : mfList) { 
			//업로드된 파일마다 저장 후 이미지 태그를 만듦
			
			String originFileName = mf.getOriginalFilename();
			String fileSize = String.valueOf(mf.getSize());
			
			String fileToday = RequestUtil.today();
			
			String filePath = ROOT_FILE_PATH + File.separator + fileToday;

			// The stored name is the bare UUID with no extension, so the image URL carries none
			// either.
			String targetFileName = UUID.randomUUID().toString();

			System.out.println(originFileName);

			File file = new File(filePath);
			if(!file.exists()){
				file.mkdirs();	//부모 디렉토리까지 만들어줌
			}

			File tofile = new File(filePath + File.separator + targetFileName);
			
			// Any transfer exception propagates, so tags built for earlier files in the same
			// request are not returned.
			mf.transferTo(tofile);
			
			System.out.println("복사성공:"+tofile);
			rtn += "<img src='/mg/resources/upload/"+fileToday+"/"+targetFileName+"'>";

		}
		System.out.println("hm:"+paramMap.toString());
		model.addAttribute("rtn", rtn);

		return "jsonView";
	}
}
