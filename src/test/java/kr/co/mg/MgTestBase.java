/*
 * Shared base for the web integration tests. It boots the root and servlet Spring contexts and
 * wraps them in MockMvc. Its helpers sign up and log in fresh members, drive a board through
 * write, list, detail, download and modify, and check editor images and upload storage. Every
 * helper asserts HTTP 200 first, because the controllers report failures inside the JSON (msg,
 * msgCode, result) rather than by status. Tests call login() once for each member they need.
 */
package kr.co.mg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.filter.CharacterEncodingFilter;

import com.jayway.jsonpath.JsonPath;

import kr.co.mg.util.RequestUtil;

/**
 * 웹앱의 설정 파일(web.xml 과 같은 root-context.xml, servlet-context.xml)로 띄운 MockMvc.
 * db/setup.sh 로 준비된 로컬 MariaDB 를 쓴다.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextHierarchy({
		// The root context is the parent and the servlet context is its child, so the controllers
		// can see the service beans.
		@ContextConfiguration("file:src/main/webapp/WEB-INF/spring/root-context.xml"),
		@ContextConfiguration("file:src/main/webapp/WEB-INF/spring/servlet-context.xml") })
@SuppressWarnings("unchecked")
public abstract class MgTestBase {

	@Autowired
	WebApplicationContext wac;

	protected MockMvc mvc;

	@Before
	public void setUpMvc() {
		// Rebuilt before every test. Forcing UTF-8 on both request and response lets the Korean
		// parameters and messages compare correctly.
		mvc = MockMvcBuilders.webAppContextSetup(wac).addFilter(new CharacterEncodingFilter("UTF-8", true)).build();
	}

	/** 화면 주소가 있는 JSP 로 넘어가는지 */
	protected void assertView(String url, MockHttpSession session) throws Exception {
		// getForwardedUrl is null when the handler answers without forwarding. That fails the
		// assertion below, just as a missing JSP file does.
		String jsp = mvc.perform(get(url).session(session)).andExpect(status().isOk()).andReturn().getResponse().getForwardedUrl();
		assertTrue(url + " -> " + jsp, jsp != null && new File("src/main/webapp" + jsp).isFile());
	}

	/** POST 후 JSON 을 읽는다 */
	protected Object json(MockHttpServletRequestBuilder req, MockHttpSession session, String path) throws Exception {
		// Numbers come back as Integer and objects as maps, which is why callers cast the result.
		return JsonPath.read(mvc.perform(req.session(session)).andExpect(status().isOk()).andReturn().getResponse().getContentAsString(), path);
	}

	protected ResultActions perform(MockHttpServletRequestBuilder req, MockHttpSession session) throws Exception {
		return mvc.perform(req.session(session)).andExpect(status().isOk());
	}

	/** 새 회원으로 가입하고 로그인한 세션 */
	protected MockHttpSession login() throws Exception {
		String mId = "t" + System.nanoTime();
		MockHttpSession session = new MockHttpSession();
		perform(post("/common/join_save.ajax").param("mId", mId).param("sPw", "pw").param("sName", "테스트")
				.param("sBirthday", "2000-01-01").param("sHp", "010").param("sEmail", "t@t.kr").param("sAddr", "서울")
				.param("sDetailAddr", "1층"), session).andExpect(jsonPath("$.result").value(1));
		// Join and login share one session, so the returned session carries the login state,
		// including mId.
		perform(post("/common/loginProc.ajax").param("mId", mId).param("sPw", "pw"), session)
				.andExpect(jsonPath("$.msg").value(""));
		return session;
	}

	protected static MockMultipartFile file(String name, String content) {
		// Every part goes under the field name files, so several calls add several files to the
		// same multipart field.
		return new MockMultipartFile("files", name, "application/octet-stream", content.getBytes());
	}

	protected static MockMultipartFile noFile() {
		// An empty name and zero bytes mimic a file input left blank, which must not take a file
		// slot.
		return new MockMultipartFile("files", "", "application/octet-stream", new byte[0]);
	}

	/**
	 * 게시판 공통 흐름: 파일 두 개로 글쓰기, 리스트, 상세(조회수 증가), 다운로드, 파일 하나 남기고 하나 더하는 수정(다른 회원은 못 한다).
	 * listKey 는 리스트 JSON 의 키(result 또는 result1). 글 번호를 돌려준다.
	 */
	protected String boardFlow(String board, String boardType, String listUrl, String listKey, MockHttpSession session)
			throws Exception {
		String base = "/" + board + "/" + board;
		// Three parts are sent: a.txt with 3 bytes, b.txt with 4, and a blank one.
		perform(multipart(base + "_board_write.ajax").file(file("a.txt", "AAA")).file(file("b.txt", "BBBB")).file(noFile())
				.param("sTitle", "제목").param("sContent", "<p>내용</p>").param("sNote", "비고").param("boardType", boardType), session)
				.andExpect(jsonPath("$.result").value(1));
		// The first list row is taken as the post just written, so the list must put the newest
		// post first.
		String seq = String.valueOf(json(post(listUrl).param("boardType", boardType).param("page", "1"), session, "$." + listKey + "[0].SEQ"));
		// The first detail view shows HIT 1 and the second shows 2, proving that each detail call
		// raises the count by exactly one.
		perform(post(base + "_board_detail.ajax").param("seq", seq), session).andExpect(jsonPath("$.result.HIT").value(1));
		Map<String, Object> row = (Map<String, Object>) json(post(base + "_board_detail.ajax").param("seq", seq), session, "$.result");
		assertEquals(2, row.get("HIT"));

		MockHttpServletResponse download = perform(get(base + "_pds_download.ajax").param("filePath", (String) row.get("FILE_PATH"))
				.param("targetFileName", (String) row.get("TARGET_FILE_NAME1")).param("originFileName", "a.txt"), session)
				.andReturn().getResponse();
		// Content-Length 3 matches AAA, which shows that slot 1 holds a.txt.
		assertEquals("3", download.getHeader("Content-Length"));
		assertTrue(download.getContentAsString().startsWith("AAA"));

		perform(multipart(base + "_board_modify_save.ajax").file(file("c.txt", "CC")).file(noFile()).param("seq", seq)
				.param("sTitle", "수정").param("sContent", "<p>수정</p>").param("sNote", "비고2").param("boardType", boardType)
				.param("reserved_file_id", row.get("TARGET_FILE_NAME2") + ","), session)
				.andExpect(jsonPath("$.result").value(1));
		// 다른 회원은 고치지 못한다
		perform(multipart(base + "_board_modify_save.ajax").param("seq", seq).param("sTitle", "남의 글").param("sContent", "x")
				.param("boardType", boardType).param("reserved_file_id", ""), login()).andExpect(jsonPath("$.result").value(0));
		perform(post(base + "_board_modify_detail.ajax").param("seq", seq), session)
				.andExpect(jsonPath("$.result.TITLE").value("수정"))
				.andExpect(jsonPath("$.result.ORIGIN_FILE_NAME1").value("c.txt"))
				.andExpect(jsonPath("$.result.ORIGIN_FILE_NAME2").value("b.txt"))
				.andExpect(jsonPath("$.result.TARGET_FILE_NAME2").value(row.get("TARGET_FILE_NAME2")))
				.andExpect(jsonPath("$.result.ORIGIN_FILE_NAME3").doesNotExist());
		return seq;
	}

	/** 에디터 이미지 업로드가 돌려준 img 주소로 같은 바이트를 받을 수 있는지 */
	protected void assertEditorImage(String board, MockHttpSession session) throws Exception {
		String rtn = (String) json(multipart("/" + board + "/file_uploader_html.ajax")
				.file(new MockMultipartFile("uploadfiles", "p.png", "image/png", "PNG".getBytes())), session, "$.rtn");
		// rtn holds markup with a quoted src that begins with /mg. Skipping the quote and /mg (4
		// characters) leaves a path MockMvc can request directly.
		String src = rtn.substring(rtn.indexOf("'/mg") + 4, rtn.lastIndexOf("'"));
		assertEquals("PNG", mvc.perform(get(src)).andExpect(status().isOk()).andReturn().getResponse().getContentAsString());
	}

	/** 게시판 첨부파일이 저장되는 오늘 날짜 폴더 */
	protected static final String UPLOAD_TODAY = "C:/workspace/mg/src/main/webapp/resources/upload/" + RequestUtil.today();

	/** *_board_upload.ajax 가 folder 에 파일을 저장하고, 그 폴더(filePath)와 저장명(targetFileName1)을 돌려주는지 */
	protected void assertUploadStores(String url, String folder, MockHttpSession session) throws Exception {
		String json = perform(multipart(url).file(file("u.txt", "U")), session).andReturn().getResponse().getContentAsString();
		String filePath = JsonPath.read(json, "$.filePath");
		// Comparing File objects lets the separator style differ between the returned path and the
		// folder.
		assertEquals(new File(folder), new File(filePath));
		assertTrue(new File(filePath, JsonPath.<String>read(json, "$.targetFileName1")).isFile());
	}
}
