/*
 * Integration tests for the member endpoints: sign-up, ID duplicate check, login and its refusal
 * messages, and logout. Each test uses a freshly generated member ID so that runs do not collide.
 */
package kr.co.mg;

import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** 회원: 가입, 아이디 중복체크, 로그인, 로그아웃 */
public class MemberTest extends MgTestBase {

	@Test
	public void joinLoginLogout() throws Exception {
		assertView("/common/login.do", new MockHttpSession());
		assertView("/common/join.do", new MockHttpSession());
		MockHttpSession session = login();
		String mId = (String) session.getAttribute("mId");
		// login() builds IDs as t plus nanoTime, and after a successful login the session keeps
		// that ID under mId.
		assertTrue(mId.startsWith("t"));

		// id_check counts matches: 1 for the member just created, and 0 for the same ID with an
		// extra character.
		perform(post("/common/id_check.ajax").param("mId", mId), new MockHttpSession()).andExpect(jsonPath("$.result").value(1));
		perform(post("/common/id_check.ajax").param("mId", mId + "x"), new MockHttpSession()).andExpect(jsonPath("$.result").value(0));

		// 로그인 응답의 회원 정보에 비밀번호는 없다
		perform(post("/common/loginProc.ajax").param("mId", mId).param("sPw", "pw"), new MockHttpSession())
				.andExpect(jsonPath("$.result.M_ID").value(mId))
				.andExpect(jsonPath("$.result.S_PW").doesNotExist());

		// An empty msg means success, and the session must also end up invalidated.
		perform(post("/common/logoutProc.ajax"), session).andExpect(jsonPath("$.msg").value(""));
		assertTrue(session.isInvalid());
	}

	@Test
	public void loginRefusals() throws Exception {
		String mId = (String) login().getAttribute("mId");
		perform(post("/common/loginProc.ajax").param("mId", mId).param("sPw", "wrong"), new MockHttpSession())
				.andExpect(jsonPath("$.msg").value("아이디 또는 비밀번호를 확인해주세요."));
		perform(post("/common/loginProc.ajax").param("mId", mId), new MockHttpSession())
				.andExpect(jsonPath("$.msg").value("비밀번호는 필수사항 입니다."));
		// Logging out a session that never logged in is refused with a message.
		perform(post("/common/logoutProc.ajax"), new MockHttpSession()).andExpect(jsonPath("$.msg").value("로그아웃 실패"));
	}

	@Test
	public void joinNeedsEveryField() throws Exception {
		String mId = "t" + System.nanoTime();
		perform(post("/common/join_save.ajax").param("mId", mId).param("sPw", "pw").param("sName", "이름")
				.param("sBirthday", "2000-01-01").param("sHp", "010").param("sEmail", "e@e.kr").param("sAddr", "서울"), new MockHttpSession())
				.andExpect(jsonPath("$.msg").value("상세주소는 필수사항 입니다."))
				.andExpect(jsonPath("$.result").doesNotExist());
		// The rejected sign-up must leave no row behind, so the same ID is still free.
		perform(post("/common/id_check.ajax").param("mId", mId), new MockHttpSession()).andExpect(jsonPath("$.result").value(0));
	}
}
