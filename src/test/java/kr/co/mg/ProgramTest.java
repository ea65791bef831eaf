/*
 * Integration tests for the main page's best lists and the program board. They cover listing,
 * detail hits, program and comment votes, comment sorting and escaping, category merging, and the
 * static merge helper. Programs are not created through the web layer. Each test therefore inserts
 * its own PROGRAM row with JDBC before it runs and deletes that row and its comments afterwards,
 * which keeps counts and comments separate between tests.
 */
package kr.co.mg;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;

import kr.co.mg.controller.ProgramController;

/** 메인 화면과 프로그램: 리스트, 상세, 좋아요/별로에요, 후기, 선호 분류 */
public class ProgramTest extends MgTestBase {

	@Autowired
	DataSource dataSource;

	/** 화면에서 만들지 않는 프로그램: 후기와 카운트가 다른 테스트와 섞이지 않게 테스트마다 하나 만들고 지운다 */
	String seq;

	@Before
	public void insertProgram() {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		jdbc.update("INSERT INTO PROGRAM (TITLE, BODY_TYPE, TIME_TYPE, PERIOD_TYPE, TEACHER_TYPE) VALUES ('테스트', '전신', '아침', '1주', '친절한')");
		// MAX(SEQ) picks the row just inserted, as long as no other insert into PROGRAM happens in
		// between.
		seq = jdbc.queryForObject("SELECT MAX(SEQ) FROM PROGRAM", String.class);
	}

	@After
	public void deleteProgram() {
		// Comments are deleted before the program they belong to, and seq is bound to both
		// placeholders in the one call.
		new JdbcTemplate(dataSource).update("DELETE FROM PROGRAM_COMMENT WHERE P_SEQ = ?; DELETE FROM PROGRAM WHERE SEQ = ?", seq, seq);
	}

	@Test
	public void mainPageLists() throws Exception {
		MockHttpSession session = new MockHttpSession();
		assertView("/main/main_01.do", session);
		// 좋아요와 조회수를 가장 많이 받은 프로그램이 각 목록의 맨 위
		int best = (Integer) json(post("/main/bestProgram.ajax"), session, "$.result[0].GOOD");
		int most = (Integer) json(post("/main/bestProgram2.ajax"), session, "$.result[0].HIT");
		// Runs max(best, most) + 1 times so the new program beats both leaders, e.g. best 5 and
		// most 7 give 8 likes and 8 views.
		for (int i = 0; i <= Math.max(best, most); i++) {
			// The vote URL has no .ajax suffix, unlike the detail URL.
			perform(post("/program/program_board_updateGood").param("seq", seq), session);
			perform(post("/program/program_board_detail.ajax").param("seq", seq), session);
		}
		perform(post("/main/bestProgram.ajax"), session).andExpect(jsonPath("$.result[0].SEQ").value(Integer.valueOf(seq)));
		perform(post("/main/bestProgram2.ajax"), session).andExpect(jsonPath("$.result[0].SEQ").value(Integer.valueOf(seq)));
	}

	@Test
	public void programDetailVotesAndComments() throws Exception {
		MockHttpSession session = login();
		for (String page : new String[] { "/program/program_01.do", "/program/program_02.do", "/program/program_03.do" }) {
			assertView(page, session);
		}
		// A new member has no category choices, so resultMypage is an empty string.
		perform(post("/program/program.ajax").param("dataType", "2").param("page", "1"), session)
				.andExpect(jsonPath("$.totalcnt").isNumber())
				.andExpect(jsonPath("$.result[0].CATEGORY").isString())
				.andExpect(jsonPath("$.resultMypage").value(""));

		perform(post("/program/program_board_detail.ajax").param("seq", seq), session).andExpect(jsonPath("$.result.HIT").value(1));
		perform(post("/program/program_board_detail.ajax").param("seq", seq), session).andExpect(jsonPath("$.result.HIT").value(2));
		// A vote answers msgCode 0 with the program's current counts: BAD is 1 and GOOD is still
		// 0.
		perform(post("/program/program_board_updateBad").param("seq", seq), session)
				.andExpect(jsonPath("$.msgCode").value("0"))
				.andExpect(jsonPath("$.result.BAD").value(1))
				.andExpect(jsonPath("$.result.GOOD").value(0));

		// 후기 두 개, 첫 후기에 좋아요: 좋아요순이면 첫 후기, 최신순이면 두 번째 후기가 먼저. 후기 내용은 이스케이프되어 저장된다.
		perform(post("/program/program_save_comments.ajax").param("seq", seq).param("sContent", "<b>첫</b> 후기"), session);
		// This is read while the first comment is the only one, so row 0 is that comment.
		int first = (Integer) json(post("/program/program_board_comments.ajax").param("seq", seq).param("page", "1"), session, "$.result[0].SEQ");
		perform(post("/program/program_save_comments.ajax").param("seq", seq).param("sContent", "두 번째 후기"), session);
		perform(post("/program/program_updateCommentGood").param("cSeq", String.valueOf(first)), session)
				.andExpect(jsonPath("$.result.GOOD").value(1));
		perform(post("/program/program_updateCommentBad").param("cSeq", String.valueOf(first)), session)
				.andExpect(jsonPath("$.result.BAD").value(1));
		// sort new puts the latest comment first, and its REG_ID is the logged-in member's ID.
		perform(post("/program/program_board_comments.ajax").param("seq", seq).param("page", "1").param("sort", "new"), session)
				.andExpect(jsonPath("$.result[0].CONTENT").value("두 번째 후기"))
				.andExpect(jsonPath("$.result[0].REG_ID").value(session.getAttribute("mId")));
		// sort good puts the liked comment first, and its content shows the stored escaped form.
		perform(post("/program/program_board_comments.ajax").param("seq", seq).param("page", "1").param("sort", "good"), session)
				.andExpect(jsonPath("$.result[0].SEQ").value(first))
				.andExpect(jsonPath("$.result[0].CONTENT").value("&lt;b&gt;첫&lt;/b&gt; 후기"));
	}

	@Test
	public void votesOnMissingRowsGiveMsgCode1() throws Exception {
		MockHttpSession session = new MockHttpSession();
		// 999999 is taken as an absent row, and a vote on a missing row answers msgCode 1 with no
		// result.
		perform(post("/program/program_board_updateGood").param("seq", "999999"), session)
				.andExpect(jsonPath("$.msgCode").value("1"))
				.andExpect(jsonPath("$.result").doesNotExist());
		perform(post("/program/program_updateCommentBad").param("cSeq", "999999"), session)
				.andExpect(jsonPath("$.msgCode").value("1"));
		// Detail on a missing row fails at the hit update step.
		perform(post("/program/program_board_detail.ajax").param("seq", "999999"), session)
				.andExpect(jsonPath("$.msg").value("조회수 업데이트 실패로 인해 화면을 가져오지 못했습니다."));
	}

	@Test
	public void favoritesMergeAndRemove() throws Exception {
		MockHttpSession session = login();
		perform(post("/program/program_mypage.ajax").param("dataType", "1").param("tmpAddData", "하체,상체,").param("tmpRmvData", ""), session)
				.andExpect(jsonPath("$.resultMsg").value(1));
		perform(post("/program/program_mypage.ajax").param("dataType", "1").param("tmpAddData", "복근,").param("tmpRmvData", "상체,"), session);
		// Adding 복근, and removing 상체, from 하체,상체, leaves 복근,하체,, so entries come back sorted.
		perform(post("/program/program.ajax").param("dataType", "1"), session).andExpect(jsonPath("$.resultMypage").value("복근,하체,"));
		// 다른 종류는 따로 저장된다
		perform(post("/program/program_mypage.ajax").param("dataType", "3").param("tmpAddData", "4주,").param("tmpRmvData", ""), session);
		// dataType 3 keeps its own list, untouched by the dataType 1 changes.
		perform(post("/program/program.ajax").param("dataType", "3"), session).andExpect(jsonPath("$.resultMypage").value("4주,"));
		// A session without a login gets an empty list.
		perform(post("/program/program.ajax").param("dataType", "1"), new MockHttpSession()).andExpect(jsonPath("$.resultMypage").value(""));
	}

	@Test
	public void calcFavoriteDataReadsOnlyCommaLists() {
		// Entries are sorted as strings, so 10 comes before 9 and both come before a.
		assertEquals("10,9,a,", ProgramController.calcFavoriteData("a,9,", "10,", ""));
		// b and c lack the trailing comma, so neither one adds or removes anything.
		assertEquals("a,", ProgramController.calcFavoriteData("a,", "b", "c"));
		// Removing the only entry yields an empty string.
		assertEquals("", ProgramController.calcFavoriteData("a,", "", "a,"));
	}
}
