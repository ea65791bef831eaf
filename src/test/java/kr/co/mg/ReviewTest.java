/*
 * Exercises the review boards through MockMvc: it renders the four review pages, creates a type-1
 * post with boardFlow, then checks hit ranking, board filtering, editor images and deletion
 * against that one post, all under the first login's session.
 */
package kr.co.mg;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** 후기 게시판 1, 2 와 베스트 후기 */
public class ReviewTest extends MgTestBase {

	@Test
	public void reviewBoardsAndBest() throws Exception {
		MockHttpSession session = login();
		for (String page : new String[] { "review_01", "review_01_view", "review_02", "review_02_view" }) {
			assertView("/review/" + page + ".do", session);
		}
		String seq = boardFlow("review", "1", "/review/review_list.ajax", "result1", session);
		// 상세를 본 사람이 수정자 MOD_ID 를 세션에 갖는다
		perform(post("/review/review_board_detail.ajax").param("seq", seq), session);
		assertEquals(session.getAttribute("mId"), session.getAttribute("modId"));

		// Reads the hit count of the first entry in result2, for example 3, and then requests the
		// post's detail that many times so it should rank first.
		int top = (Integer) json(post("/review/review_list.ajax").param("boardType", "1"), session, "$.result2[0].HIT");
		for (int i = 0; i < top; i++) {
			perform(post("/review/review_board_detail.ajax").param("seq", seq), session);
		}
		perform(post("/review/review_list.ajax").param("boardType", "1").param("page", "1"), session)
				.andExpect(jsonPath("$.result2[0].SEQ").value(Integer.valueOf(seq)))
				.andExpect(jsonPath("$.result1[0].SEQ").value(Integer.valueOf(seq)))
				.andExpect(jsonPath("$.totalcnt1").isNumber());
		// The post was created as board type 1, so the type-2 list must not contain its SEQ.
		perform(post("/review/review_list.ajax").param("boardType", "2"), session)
				.andExpect(jsonPath("$.result1[?(@.SEQ == " + seq + ")]").isEmpty());
		assertEditorImage("review", session);
		// A separate login() session must fail to delete (result 0), while the creating session
		// succeeds (result 1).
		perform(post("/review/review_board_delete.ajax").param("seq", seq), login()).andExpect(jsonPath("$.result").value(0));
		perform(post("/review/review_board_delete.ajax").param("seq", seq), session).andExpect(jsonPath("$.result").value(1));
	}

	@Test
	public void reviewUploadStoresFile() throws Exception {
		assertUploadStores("/review/review_board_upload.ajax", UPLOAD_TODAY, login());
	}
}
