/*
 * Integration tests for the shared include views, the tmp routes and attachment download. They run
 * through the MockMvc from MgTestBase, against the real Spring contexts and database.
 */
package kr.co.mg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** 빌드 이슈: 공통 화면(Include), CommonController, 파일 다운로드 */
public class CommonTest extends MgTestBase {

	@Test
	public void includeViews() throws Exception {
		assertView("/include/header.do", new MockHttpSession());
		assertView("/include/calendar.do", new MockHttpSession());
	}

	@Test
	public void tmpRoutes() throws Exception {
		assertView("/tmp/include/calendar.do", new MockHttpSession());
		// A path segment containing a colon is expected to get 404. The .ajax form below answers
		// with JSON, of which the first row's id, the second row's name and the total are checked.
		mvc.perform(get("/tmp/a:b/list.do")).andExpect(status().isNotFound());
		mvc.perform(get("/tmp/a/b/c.ajax")).andExpect(status().isOk())
				.andExpect(jsonPath("$.result[0].id").value("daosle"))
				.andExpect(jsonPath("$.result[1].name").value("홍길동2"))
				.andExpect(jsonPath("$.total").value(12));
	}

	@Test
	public void fileDownload() throws Exception {
		File dir = new File(UPLOAD_TODAY);
		dir.mkdirs();
		// Zero, 0xff and CR/LF bytes make sure the file passes through as raw binary, with no text
		// decoding and no line-ending change.
		byte[] bytes = { 0, 1, 2, (byte) 0xff, 10, 13 };
		Files.write(new File(dir, "stored").toPath(), bytes);

		MockHttpServletResponse res = mvc.perform(get("/notice/notice_pds_download.ajax").param("filePath", UPLOAD_TODAY)
				.param("targetFileName", "stored").param("originFileName", "운동.bin")).andExpect(status().isOk())
				.andReturn().getResponse();
		// 응답은 파일을 쓴 뒤 커밋되고, 브라우저는 Content-Length 만큼만 받는다
		assertEquals(String.valueOf(bytes.length), res.getHeader("Content-Length"));
		byte[] body = res.getContentAsByteArray();
		// Only the first bytes.length bytes are compared, because the mock response also keeps
		// whatever the handler writes after the file.
		byte[] head = new byte[bytes.length];
		System.arraycopy(body, 0, head, 0, bytes.length);
		assertArrayEquals(bytes, head);
		assertEquals("attachment; filename*=UTF-8''%EC%9A%B4%EB%8F%99.bin", res.getHeader("Content-Disposition"));

		// A missing stored file still gives HTTP 200; the handler reports it as result false in
		// the JSON instead.
		mvc.perform(get("/notice/notice_pds_download.ajax").param("filePath", UPLOAD_TODAY)
				.param("targetFileName", "missing").param("originFileName", "x.bin"))
				.andExpect(status().isOk()).andExpect(jsonPath("$.result").value(false));
	}
}
