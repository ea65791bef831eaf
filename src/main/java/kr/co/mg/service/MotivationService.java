/*
 * Motivation board operations: a total count and a page of posts per board type, a detail read
 * with its hit count, then write, modify and delete. Counts and write results come back as int,
 * and rows as maps keyed by column name.
 */
package kr.co.mg.service;

import java.util.List;
import java.util.Map;

/**
 * 동기부여 게시판. SQL 은 mapper/MotivationService.xml
 */
public interface MotivationService {

	int selectTotalCnt(Map<String, Object> hm);

	List<Map<String, Object>> listMotivationType(Map<String, Object> hm);

	int boardDetailCount(Map<String, Object> hm);

	Map<String, Object> boardDetail(Map<String, Object> hm);

	int motivationBoardWrite(Map<String, String> hm);

	Map<String, Object> boardModifyDetail(Map<String, Object> hm);

	Map<String, Object> boardFileSelect(Map<String, Object> hm);

	int boardModifySave(Map<String, Object> hm);

	int boardDelete(Map<String, Object> hm);
}
