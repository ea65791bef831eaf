/*
 * Integration tests for the member page: profile viewing and editing, and category choices that
 * filter the member's program list. They also cover the member's own board, which only its writer
 * can see or delete. A last test shows that a failed attachment write saves neither a new post nor
 * a modification. Each test signs up fresh members through login().
 */
package kr.co.mg;

import static org.hamcrest.CoreMatchers.everyItem;
import static org.hamcrest.CoreMatchers.is;
import static org.junit.Assert.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;

/** 마이페이지: 내 정보, 내 프로그램과 선호 분류, 내 게시판 */
public class MypageTest extends MgTestBase {

	@Test
	public void myInfo() throws Exception {
		// Without a login, the handler answers msgCode 0 with a message rather than an HTTP error.
		perform(post("/mypage/mypage_01_list.ajax"), new MockHttpSession())
				.andExpect(jsonPath("$.msgCode").value("0"))
				.andExpect(jsonPath("$.msg").value("로그인이 되어있지 않습니다."));
		MockHttpSession session = login();
		// Sixteen views: pages 01 to 04, each plain and with _view, _write and _modify.
		for (int n = 1; n <= 4; n++) {
			for (String kind : new String[] { "", "_view", "_write", "_modify" }) {
				assertView("/mypage/mypage_0" + n + kind + ".do", session);
			}
		}
		// Leaving out sDetailAddr is rejected with the required-field message.
		perform(post("/mypage/myInfo_modify_save.ajax").param("sPw", "pw2").param("sBirthday", "1999-09-09").param("sHp", "011")
				.param("sEmail", "n@n.kr").param("sAddr", "부산"), session)
				.andExpect(jsonPath("$.msg").value("상세주소는 필수사항 입니다."));
		perform(post("/mypage/myInfo_modify_save.ajax").param("sPw", "pw2").param("sBirthday", "1999-09-09").param("sHp", "011")
				.param("sEmail", "n@n.kr").param("sAddr", "부산").param("sDetailAddr", "2층"), session)
				.andExpect(jsonPath("$.result").value(1));
		// The profile read returns the new address and omits the password column.
		perform(post("/mypage/mypage_01_list.ajax"), session)
				.andExpect(jsonPath("$.result.S_ADDR").value("부산"))
				.andExpect(jsonPath("$.result.S_PW").doesNotExist());
		// Logging in with pw2 from a fresh session proves the password change was stored.
		perform(post("/common/loginProc.ajax").param("mId", (String) session.getAttribute("mId")).param("sPw", "pw2"), new MockHttpSession())
				.andExpect(jsonPath("$.msg").value(""));
	}

	@Test
	public void myProgramsFollowFavoriteBodyTypes() throws Exception {
		MockHttpSession session = login();
		// A new member with no category choices starts with 0 programs listed.
		perform(post("/mypage/program_01.ajax").param("page", "1"), session).andExpect(jsonPath("$.totalcnt").value(0));
		perform(post("/mypage/program_mypage.ajax").param("dataType", "1").param("tmpAddData", "하체,복근,").param("tmpRmvData", ""), session);
		// Adding 하체,복근, and then removing 복근, leaves 하체, for dataType 1.
		perform(post("/mypage/program_mypage.ajax").param("dataType", "1").param("tmpAddData", "").param("tmpRmvData", "복근,"), session);
		// dataType 4 is stored apart from dataType 1 and shows up as TEACHER_TYPE in the profile.
		perform(post("/mypage/program_mypage.ajax").param("dataType", "4").param("tmpAddData", "친절한,").param("tmpRmvData", ""), session);
		perform(post("/mypage/program_01.ajax").param("page", "1"), session)
				.andExpect(jsonPath("$.resultMypage").value("하체,"))
				.andExpect(jsonPath("$.result[*].CATEGORY").value(everyItem(is("하체"))))
				.andExpect(jsonPath("$.totalcnt").value(2));
		perform(post("/mypage/mypage_01_list.ajax"), session).andExpect(jsonPath("$.result.TEACHER_TYPE").value("친절한,"));
	}

	@Test
	public void myBoardsOnlyForTheWriter() throws Exception {
		MockHttpSession session = login();
		String seq = boardFlow("mypage", "4", "/mypage/mypage_list.ajax", "result", session);
		MockHttpSession other = login();
		// Another member sees none of the writer's type 4 posts and cannot delete them.
		perform(post("/mypage/mypage_list.ajax").param("boardType", "4"), other).andExpect(jsonPath("$.totalcnt").value(0));
		perform(post("/mypage/mypage_board_delete.ajax").param("seq", seq), other).andExpect(jsonPath("$.result").value(0));
		perform(post("/mypage/mypage_board_delete.ajax").param("seq", seq), session).andExpect(jsonPath("$.result").value(1));
		assertEditorImage("mypage", session);
	}

	/** 첨부파일을 디스크에 쓰지 못하면 글쓰기도 수정도 저장되지 않는다 */
	@Test
	public void failedFileWriteSavesNothing() throws Exception {
		MockHttpSession session = login();
		// transferTo always throws, standing in for a full disk when the handler writes the
		// attachment.
		MockMultipartFile broken = new MockMultipartFile("files", "x.txt", "text/plain", "X".getBytes()) {
			@Override
			public void transferTo(File dest) throws IOException {
				throw new IOException("disk full");
			}
		};
		// The IOException is expected to escape perform, and the list that follows shows the post
		// row was not kept.
		assertThrows(IOException.class, () -> mvc.perform(multipart("/mypage/mypage_board_write.ajax").file(broken)
				.param("sTitle", "실패").param("sContent", "c").param("boardType", "3").session(session)));
		perform(post("/mypage/mypage_list.ajax").param("boardType", "3"), session).andExpect(jsonPath("$.totalcnt").value(0));

		// A plain post without files is written first, so the modify case has a row to fail
		// against.
		perform(multipart("/mypage/mypage_board_write.ajax").param("sTitle", "제목").param("sContent", "c").param("boardType", "3"), session);
		String seq = String.valueOf(json(post("/mypage/mypage_list.ajax").param("boardType", "3"), session, "$.result[0].SEQ"));
		assertThrows(IOException.class, () -> mvc.perform(multipart("/mypage/mypage_board_modify_save.ajax").file(broken)
				.param("seq", seq).param("sTitle", "수정").param("sContent", "c").param("boardType", "3").param("reserved_file_id", "")
				.session(session)));
		// The title is still 제목, so the failed modify left the row unchanged.
		perform(post("/mypage/mypage_board_modify_detail.ajax").param("seq", seq), session).andExpect(jsonPath("$.result.TITLE").value("제목"));
	}

	@Test
	public void mypageUploadStoresFile() throws Exception {
		// The member-page board stores uploads in its own fixed folder rather than in the dated
		// one.
		assertUploadStores("/mypage/mypage_board_upload.ajax", "C:/Temp/upload", login());
	}
}
