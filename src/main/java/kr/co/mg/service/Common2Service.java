/*
 * Member login, ID duplicate check and sign-up operations, each taking the request's parameters as
 * a single map.
 */
package kr.co.mg.service;

import java.util.Map;

/**
 * 회원 (로그인, 아이디 중복체크, 가입). SQL 은 mapper/Common2Service.xml
 */
public interface Common2Service {

	int loginIdProc(Map<String, Object> hm);

	Map<String, Object> loginPwProc(Map<String, Object> hm);

	int checkId(Map<String, Object> hm);

	int joinSave(Map<String, Object> hm);
}
