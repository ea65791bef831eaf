/*
 * Member page operations over one parameter map: reading and saving the member's profile, paging
 * programs along with the member's stored category choices, and the member's own board with its
 * count, list, detail, write, modify and delete. Single rows come back as maps keyed by column
 * name. Counts and write results come back as int. Only the board write takes a map of strings.
 */
package kr.co.mg.service;

import java.util.List;
import java.util.Map;

/**
 * 마이페이지 (내 정보, 내 프로그램과 선호 분류, 내 게시판). SQL 은 mapper/MypageService.xml
 */
public interface MypageService {

	Map<String, Object> myInfo(Map<String, Object> hm);

	int myInfoModifySave(Map<String, Object> hm);

	int selectTotalCnt2(Map<String, Object> hm);

	List<Map<String, Object>> listProgramType(Map<String, Object> hm);

	Map<String, Object> listMypage(Map<String, Object> hm);

	int saveMypage(Map<String, Object> hm);

	int selectTotalCnt(Map<String, Object> hm);

	List<Map<String, Object>> listMypageType(Map<String, Object> hm);

	int boardDetailCount(Map<String, Object> hm);

	Map<String, Object> boardDetail(Map<String, Object> hm);

	Map<String, Object> boardModifyDetail(Map<String, Object> hm);

	int mypageBoardWrite(Map<String, String> hm);

	Map<String, Object> boardFileSelect(Map<String, Object> hm);

	int boardModifySave(Map<String, Object> hm);

	int boardDelete(Map<String, Object> hm);
}
