/*
 * Integration test for notices. It runs the shared board flow on type 3 and adds two replies, then
 * checks reply ordering, depth and count, tab isolation, delete rights and upload storage.
 */
package kr.co.mg;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** 공지사항: 글쓰기, 수정, 답글, 삭제, 업로드 */
public class NoticeTest extends MgTestBase {

	@Test
	public void noticeWriteModifyReplyDelete() throws Exception {
		MockHttpSession session = login();
		assertView("/notice/notice_01.do", session);
		assertView("/notice/notice_01_view.do", session);
		String seq = boardFlow("notice", "3", "/notice/notice_03_list.ajax", "result", session);
		assertEditorImage("notice", session);

		// 답글 두 개: 나중 답글이 부모 바로 아래, 한 단계 깊게. 부모의 답글 수는 2
		perform(multipart("/notice/notice_board_write.ajax").param("sTitle", "답글1").param("sContent", "r").param("boardType", "3")
				.param("mode", "R").param("seq", seq), session).andExpect(jsonPath("$.result").value(1));
		perform(multipart("/notice/notice_board_write.ajax").param("sTitle", "답글2").param("sContent", "r").param("boardType", "3")
				.param("mode", "R").param("seq", seq), session);
		// The checks assume the three rows are the first three of page 1, so the parent must be
		// the newest top-level post.
		perform(post("/notice/notice_03_list.ajax").param("boardType", "3").param("page", "1"), session)
				.andExpect(jsonPath("$.result[0].SEQ").value(Integer.valueOf(seq)))
				.andExpect(jsonPath("$.result[0].ANS_CNT").value(2))
				.andExpect(jsonPath("$.result[1].TITLE").value("답글2"))
				.andExpect(jsonPath("$.result[1].M_STEP").value(1))
				.andExpect(jsonPath("$.result[2].TITLE").value("답글1"));
		// 다른 탭에는 없다
		perform(post("/notice/notice_01_list.ajax").param("boardType", "1"), session)
				.andExpect(jsonPath("$.result[?(@.SEQ == " + seq + ")]").isEmpty());

		// Another member's delete returns 0 and leaves the post in place, while the writer's
		// delete returns 1.
		perform(post("/notice/notice_board_delete.ajax").param("seq", seq), login()).andExpect(jsonPath("$.result").value(0));
		perform(post("/notice/notice_board_delete.ajax").param("seq", seq), session).andExpect(jsonPath("$.result").value(1));
		// Once the post is deleted, detail fails at the hit update and returns only the failure
		// message.
		perform(post("/notice/notice_board_detail.ajax").param("seq", seq), session)
				.andExpect(jsonPath("$.msg").value("조회수 업데이트 실패로 인해 화면을 가져오지 못했습니다."))
				.andExpect(jsonPath("$.result").doesNotExist());
	}

	@Test
	public void noticeUploadStoresFile() throws Exception {
		// Notice uploads go to the dated folder, the same one the motivation board uses.
		assertUploadStores("/notice/notice_board_upload.ajax", UPLOAD_TODAY, login());
	}
}
