/*
 * Integration test for the motivation board. It runs the shared board flow on board type 2, then
 * checks tab isolation, editor images, delete permissions and upload storage.
 */
package kr.co.mg;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** 동기부여 게시판 1, 2 */
public class MotivationTest extends MgTestBase {

	@Test
	public void motivationBoards() throws Exception {
		MockHttpSession session = login();
		for (String page : new String[] { "motivation_01", "motivation_01_view", "motivation_02", "motivation_02_view" }) {
			assertView("/motivation/" + page + ".do", session);
		}
		String seq = boardFlow("motivation", "2", "/motivation/motivation_list.ajax", "result", session);
		// NOTE reads 비고2 only if the modify step in boardFlow was saved.
		perform(post("/motivation/motivation_board_detail.ajax").param("seq", seq), session)
				.andExpect(jsonPath("$.result.NOTE").value("비고2"));
		// The post was written as type 2, so the type 1 list must not contain its SEQ.
		perform(post("/motivation/motivation_list.ajax").param("boardType", "1"), session)
				.andExpect(jsonPath("$.result[?(@.SEQ == " + seq + ")]").isEmpty());
		assertEditorImage("motivation", session);
		// Delete is refused (0) for another member and succeeds (1) for the writer, after which
		// detail has no result.
		perform(post("/motivation/motivation_board_delete.ajax").param("seq", seq), login()).andExpect(jsonPath("$.result").value(0));
		perform(post("/motivation/motivation_board_delete.ajax").param("seq", seq), session).andExpect(jsonPath("$.result").value(1));
		perform(post("/motivation/motivation_board_detail.ajax").param("seq", seq), session).andExpect(jsonPath("$.result").doesNotExist());
	}

	@Test
	public void motivationUploadStoresFile() throws Exception {
		assertUploadStores("/motivation/motivation_board_upload.ajax", UPLOAD_TODAY, login());
	}
}
