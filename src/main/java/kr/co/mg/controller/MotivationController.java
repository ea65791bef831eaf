/*
 * Spring MVC controller for a post board under /motivation: page handlers return view names, and
 * ajax handlers copy request and session values into a map, call MotivationService and put the
 * results on the model before returning the jsonView view name. Uploaded files are written under a
 * fixed root folder with UUID names. Their original name, size and extension go to the service as
 * numbered keys such as originFileName1 and fileSize1. The session attribute mId identifies the
 * user for writing, modifying and deleting. Modifying reads the post's stored file slots first, so
 * that kept files can be re-sent next to new uploads.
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

import kr.co.mg.service.MotivationService;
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
@RequestMapping(value = "/motivation")
public class MotivationController {

	private static final Logger logger = LoggerFactory.getLogger(MotivationController.class);

	@Autowired
	MotivationService motivationService;

	/**
	 * Page handlers only log and return the view of the same name; they put nothing on the model.
	 */
	@RequestMapping(value = "/motivation_01.do")
	public String motivation_01(HttpServletRequest request, HttpServletResponse response, ModelMap model) {
		logger.info("프로그램:motivation/motivation_01");

		return "motivation/motivation_01";
	}

	@RequestMapping(value = "/motivation_01_view.do")
	public String motivation_01_view(HttpServletRequest request, HttpServletResponse response, ModelMap model) {
		logger.info("프로그램:motivation/motivation_01_view");

		return "motivation/motivation_01_view";
	}

	@RequestMapping(value = "/motivation_02.do")
	public String motivation_02(HttpServletRequest request, HttpServletResponse response, ModelMap model) {
		logger.info("프로그램:motivation/motivation_02");

		return "motivation/motivation_02";
	}

	@RequestMapping(value = "/motivation_02_view.do")
	public String motivation_02_view(HttpServletRequest request, HttpServletResponse response, ModelMap model) {
		logger.info("프로그램:motivation/motivation_02_view");

		return "motivation/motivation_02_view";
	}



	@RequestMapping(value = "/motivation_list.ajax") //모티베이션 리스트 조회
	public String motivation_list(HttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception {
		Map<String, Object> hm = RequestUtil.requestToMap(request, false);

		logger.info("hm : " + hm.toString());
		// The total count and the list are queried from the same parameter map, so the client gets
		// one page of rows together with the full count for paging.
		int totalcnt = motivationService.selectTotalCnt(hm);

		List<Map<String, Object>> rstList = motivationService.listMotivationType(hm);

		model.addAttribute("result", rstList);
		model.addAttribute("totalcnt", totalcnt);
		return "jsonView";
	}

	@RequestMapping(value = "/motivation_board_detail.ajax") //모티베이션 상세내용 조회
	public String motivation_board_detail(HttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception {
		Map<String, Object> hm = RequestUtil.requestToMap(request);
		logger.info("hm : " + hm.toString());

		String msg = "";
		// The detail is fetched only when boardDetailCount returns more than zero; the error
		// message treats zero as a failed view-count update, and in that case only msg is set and
		// result is left off the model.
		int i = motivationService.boardDetailCount(hm);
		if (i>0) {
			Map<String, Object> result = motivationService.boardDetail(hm);

			model.addAttribute("msg", msg);
			model.addAttribute("result", result);
		}else {
			msg = "조회수 업데이트 실패로 인해 화면을 가져오지 못했습니다.";
			model.addAttribute("msg", msg);
		}
		return "jsonView";
	}

	/**
	 * Absolute upload root inside the webapp resources folder; the board handlers add a subfolder
	 * named by RequestUtil.today(), and the editor upload uses this same path directly.
	 */
	String ROOT_FILE_PATH = "C:"+File.separator+"workspace"+File.separator+"mg"+File.separator+"src"
			+File.separator+"main"+File.separator+"webapp"+File.separator+"resources"+File.separator+"upload";

	String FILE_PATH = "resources/upload";//파일 위치


	//작성
	@RequestMapping(value = "/motivation_board_write.ajax")
	public String motivation_board_write(MultipartHttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception {

		// A missing session attribute casts to null, and that null is passed on to the service as
		// mId.
		HttpSession session = request.getSession();
		String mId = (String) session.getAttribute("mId");

		String sTitle = request.getParameter("sTitle");
		String sContent = request.getParameter("sContent");
		String sNote = request.getParameter("sNote");
		String boardType = request.getParameter("boardType");
		
		
		Map<String, String> hm = new HashMap <String, String>();
		hm.put("sTitle", sTitle);
		hm.put("mId", mId);
		hm.put("sContent", sContent);
		hm.put("sNote", sNote);
		hm.put("boardType", boardType);

		// The dated folder is created even when the request carries no files.
		String filePath = ROOT_FILE_PATH + File.separator + RequestUtil.today();//파일 위치 세팅
		File file = new File(filePath);
		//파일 업로드
		if(!file.exists()) {
			file.mkdirs();
		}
		String originFileName = "";
		String fileSize = "";
		String fileExt = "";
		String targetFileName = "";
		int i = 1;
		List<MultipartFile> fileList = request.getFiles("files");

		for (MultipartFile mf : fileList) {
			// Reset on every pass so that a file input with no name records empty strings rather
			// than the previous file's values.
			originFileName = "";
			fileSize = "";
			fileExt = "";
			targetFileName = "";
			// A file input with no name still uses up its number i with empty values, so slot
			// numbers follow input positions: if the second of three inputs is empty,
			// originFileName2 is "" and the third file is stored as slot 3.
			if (StringUtils.isNotEmpty(mf.getOriginalFilename()) && !"".equals(mf.getOriginalFilename())) {
				originFileName = mf.getOriginalFilename();//파일명
				fileSize = String.valueOf(mf.getSize());//사이즈
				// Extension is the text after the last dot: "a.b.pdf" gives "pdf", and a name with
				// no dot gives the whole name, because lastIndexOf returns -1 and the substring
				// starts at 0.
				fileExt = originFileName.substring(originFileName.lastIndexOf(".")+1);//확장자
				// The stored file has only the UUID as its name, with no extension; the original
				// name and extension exist only in the map sent to the service.
				targetFileName = UUID.randomUUID().toString();//랜덤 UUID
				file = new File(filePath + File.separator + targetFileName);//파일 객체 만들기
				try {
					// Rethrowing ends the request before the service call; files written earlier
					// in the loop stay on disk.
					mf.transferTo(file);
				} catch (IllegalStateException e) {
					throw e;
				} catch (IOException e) {
					throw e;
				}
			}
			hm.put("originFileName"+String.valueOf(i), originFileName);
			hm.put("fileSize"+String.valueOf(i), fileSize);
			hm.put("fileExt"+String.valueOf(i), fileExt);
			hm.put("targetFileName"+String.valueOf(i), targetFileName);
			i++;
		}
		// The full absolute folder is stored with the post, and the modify handler later reuses
		// it.
		hm.put("filePath", filePath);
		
		logger.info("hm : " + hm.toString());

		int result = motivationService.motivationBoardWrite(hm);
		model.addAttribute("result", result);
		return "jsonView";
	}

	//수정 시 컨텐츠 확인
	@RequestMapping(value = "/motivation_board_modify_detail.ajax")
	public String motivation_board_modify_detail(HttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception {

		Map<String, Object> hm = RequestUtil.requestToMap(request);
		logger.info("hm : " + hm.toString());
		Map<String, Object> result = motivationService.boardModifyDetail(hm);
		model.addAttribute("result", result);
		return "jsonView";
	}

	@RequestMapping(value = "/motivation_board_upload.ajax") //파일업로드 부분
	public String motivation_board_upload(MultipartHttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception {

		String originFileName = "";
		String fileSize = "";
		String fileExt = "";
		String targetFileName = "";
		// This handler saves files and returns their numbered metadata on the model without
		// calling the service; every part is written and numbered, with no check for an empty
		// name.
		String filePath = ROOT_FILE_PATH + File.separator + RequestUtil.today();
		int i = 1;
		List<MultipartFile> fileList = request.getFiles("files");
		for (MultipartFile mf : fileList) {
			originFileName = mf.getOriginalFilename();//파일명
			fileSize = String.valueOf(mf.getSize());//사이즈
			fileExt = originFileName.substring(originFileName.lastIndexOf(".")+1);//확장자
			targetFileName = UUID.randomUUID().toString();//랜덤 UUID
			// Folder existence is checked again for each file.
			File file = new File(filePath);
			//파일 업로드
			if(!file.exists()) {
				file.mkdirs();
			}
			file = new File(filePath + File.separator + targetFileName);//파일 객체 만들기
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

	//수정 시 업데이트 쿼리 돌림
	@RequestMapping(value = "/motivation_board_modify_save.ajax")
	public String motivation_board_modify_save(MultipartHttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception {

		HttpSession session = request.getSession();
		String mId = (String) session.getAttribute("mId");

		String seq = request.getParameter("seq");
		String sTitle = request.getParameter("sTitle");
		String sContent = request.getParameter("sContent");
		String sNote = request.getParameter("sNote");
		String boardType = request.getParameter("boardType");
		String reserved_file_id = request.getParameter("reserved_file_id");//보존할 파일명 (콤마 구분)
		Map<String, Object> hm = new HashMap<String, Object>();
		hm.put("seq", seq);
		hm.put("sTitle", sTitle);
		hm.put("mId", mId);
		hm.put("sContent", sContent);
		hm.put("sNote", sNote);
		hm.put("boardType", boardType);

		// The returned row is read through upper-case column keys: FILE_PATH and ORIGIN_FILE_NAME,
		// FILE_SIZE, FILE_EXT and TARGET_FILE_NAME with suffixes 1 to 4.
		Map<String, Object> resultMap= motivationService.boardFileSelect(hm); //seq로 하나만 들고 옴
		//seq로 원래 저장된 파일명과 용량 , 확장자 , target파일명을 가져옴

		String saved_path = (String) resultMap.get("FILE_PATH");//저장된 폴더명
		// Defaults to the stored folder; it is replaced below only when a new file is saved.
		hm.put("file_path", saved_path);

		//저장된 파일 정보 세팅
		int k = 4;
		String[] arrReserve_origin_file_name_db = new String[k];
		String[] arrReserve_file_size_db = new String[k];
		String[] arrReserve_file_ext_db = new String[k];
		String[] arrReserve_target_file_name_db = new String[k];

		// a packs the filled slots to the front: if only slots 1 and 3 have a target name, they
		// land at index 0 and 1, and index 2 and 3 stay null.
		int a = 0;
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

		String originFileName = "";
		String fileSize = "";
		String fileExt = "";
		String targetFileName = "";

		int i = 1;
		List<MultipartFile> fileList = request.getFiles("files");
		for (MultipartFile mf : fileList) {
			originFileName = "";
			fileSize = "";
			fileExt = "";
			targetFileName = "";
			if (StringUtils.isNotEmpty(mf.getOriginalFilename()) && !"".equals(mf.getOriginalFilename())) {
				originFileName = mf.getOriginalFilename();//파일명
				fileSize = String.valueOf(mf.getSize());//사이즈
				fileExt = originFileName.substring(originFileName.lastIndexOf(".")+1);//확장자
				targetFileName = UUID.randomUUID().toString();//랜덤 UUID
				String filePath = ROOT_FILE_PATH+File.separator;

				// A post that already has a folder keeps using it, so all its files share the
				// single file_path value; only a post with an empty stored path gets today's
				// folder.
				if("".contentEquals(saved_path)) { //저장된 path가 없으면 오늘 날짜 폴더 사용, 있으면 기존 path 사용
					filePath += RequestUtil.today();
				} else {
					// The stored path is absolute, so it replaces the root as well.
					filePath = saved_path;
				}
				hm.put("file_path", filePath);

				File file = new File(filePath);
				//파일 업로드
				if(!file.exists()) {
					file.mkdirs();
				}
				file = new File(filePath + File.separator + targetFileName);//파일 객체 만들기
				try {
					mf.transferTo(file);
				} catch (IllegalStateException e) {
					throw e;
				} catch (IOException e) {
					throw e;
				}
				// Unlike the write handler, i grows only for files that were saved, so new files
				// are packed into numbers 1 to n whatever their input position.
				hm.put("originFileName"+String.valueOf(i), originFileName);
				hm.put("fileSize"+String.valueOf(i), fileSize);
				hm.put("fileExt"+String.valueOf(i), fileExt);
				hm.put("targetFileName"+String.valueOf(i), targetFileName);
				i++;
			}
		}
		System.out.println("i:"+i);

		// The comma-separated list of kept target names is used only when it contains a comma, so
		// a single kept file has to be sent as "id,"; split drops trailing empty strings and the
		// empty-entry check skips a leading one, as in ",id".
		if(reserved_file_id != null && !"".equals(reserved_file_id) && reserved_file_id.indexOf(",")>-1){//보존할 파일이 있을 때
			String[] arrReserve_id =  reserved_file_id.split(",");
			int n =  arrReserve_id.length;
			for(int m=0;m<n;m++) {
				if("".equals(arrReserve_id[m])) {
					continue;
				}


				// Each kept name is matched against all four stored slots, and a match is appended
				// after the new uploads: with two new files i is 3, so the first kept file becomes
				// slot 3. Names that match no slot are ignored, and stored files that are not
				// listed are left out of the map without being removed from disk.
				int d = arrReserve_target_file_name_db.length;
				for(int c =0;c<d;c++) {
					if(arrReserve_id[m].equals(arrReserve_target_file_name_db[c])) { //기존 target 파일명 = 보존할 파일명
						hm.put("originFileName"+String.valueOf(i), arrReserve_origin_file_name_db[c]);//파일명
						hm.put("fileSize"+String.valueOf(i), arrReserve_file_size_db[c]);//사이즈
						hm.put("fileExt"+String.valueOf(i), arrReserve_file_ext_db[c]);//확장자
						hm.put("targetFileName"+String.valueOf(i), arrReserve_target_file_name_db[c]);//타겟 파일명
						i++;
					}
				}
			}
		}
		
		System.out.println("hm:"+hm.toString());

		// The map holds only the slots filled above; any slot number not present is absent from
		// the map.
		int result = motivationService.boardModifySave(hm);
		model.addAttribute("result", result);
		return "jsonView";
	}

	//삭제
	@RequestMapping(value = "/motivation_board_delete.ajax")
	public String motivation_board_delete(HttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception {

		Map<String, Object> hm = RequestUtil.requestToMap(request);
		HttpSession session = request.getSession();
		String mId = (String) session.getAttribute("mId");
		// The session user is added next to the request parameters, so the service receives both
		// the post key and the caller.
		hm.put("mId", mId);
		logger.info("hm: " + hm.toString());
		int result = motivationService.boardDelete(hm);
		model.addAttribute("result", result);
		return "jsonView";
	}

	@RequestMapping(value = "/motivation_pds_download.ajax")
	public String motivation_pds_download(HttpServletRequest request, HttpServletResponse response, ModelMap model) throws Exception {
		Map<String, Object> hm = RequestUtil.requestToMap(request);
		logger.info("hm: " + hm.toString());

		// The parameter map is only logged; FileUtil.file_download reads the request and writes to
		// the response itself, and only its boolean result goes on the model.
		boolean result = FileUtil.file_download(request, response);
		model.addAttribute("result", result);
		return "jsonView";
	}

	//웹 에디터 이미지 업로드
	@RequestMapping(value = "/file_uploader_html.ajax")
	public String file_uploader_html5(MultipartHttpServletRequest request, ModelMap model) throws Exception {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		String rtn = "";

		List<MultipartFile> mfList = request.getFiles("uploadfiles");
		for(MultipartFile mf : mfList) {
			String originFileName = mf.getOriginalFilename(); // 원본 파일 명
			// Editor images go straight into the upload root, not into a dated subfolder like
			// board attachments.
			String filePath = "C:"+File.separator+"workspace"+File.separator+"mg"+File.separator+"src"
					+File.separator+"main"+File.separator+"webapp"+File.separator+"resources"+File.separator+"upload";
			//저장 파일명은 랜덤한 스트링 (UUID) 으로 한다.
			String targetFileName = UUID.randomUUID().toString();

			System.out.println(originFileName);

			File file = new File(filePath);

			if(!file.exists()) {
				file.mkdirs();
			}
			File tofile = new File(filePath+File.separator+targetFileName);

			// No exception is caught here, so a failed write ends the request, and images already
			// saved stay on disk.
			mf.transferTo(tofile); //파일저장

			System.out.println("복사성공:"+tofile);
			// Each saved image adds one img tag pointing at the web path of the same upload
			// folder, and tags are joined with no separator: two files give two tags back to back
			// in rtn.
			rtn += "<img src='/mg/resources/upload/"+targetFileName+"'>";
		}
		System.out.println("hm:"+paramMap.toString());
		model.addAttribute("rtn", rtn);
		return "jsonView";
	}
}
