/*
 * Program board operations: a paged count and list, the member's stored category choices, and a
 * detail read with its hit count. Likes and dislikes on programs and on their comments each have
 * an update call paired with a read call. Comments are saved, counted and listed here as well.
 */
package kr.co.mg.service;

import java.util.List;
import java.util.Map;

/**
 * 프로그램, 좋아요/별로에요, 후기, 선호 분류. SQL 은 mapper/ProgramService.xml
 */
public interface ProgramService {

	int selectTotalCnt(Map<String, Object> hm);

	List<Map<String, Object>> listProgramType(Map<String, Object> hm);

	Map<String, Object> listMypage(Map<String, Object> hm);

	int boardDetailCount(Map<String, Object> hm);

	Map<String, Object> boardDetail(Map<String, Object> hm);

	/**
	 * The program tests expect a vote response to carry the row's fresh GOOD and BAD counts. When
	 * the row is missing, they expect msgCode 1 and no result.
	 */
	int boardUpdateGood(Map<String, Object> hm);

	Map<String, Object> boardGood(Map<String, Object> hm);

	int boardUpdateBad(Map<String, Object> hm);

	Map<String, Object> boardBad(Map<String, Object> hm);

	int UpdateCommentGood(Map<String, Object> hm);

	Map<String, Object> commentGood(Map<String, Object> hm);

	int UpdateCommentBad(Map<String, Object> hm);

	Map<String, Object> commentBad(Map<String, Object> hm);

	int save_comments(Map<String, Object> hm);

	int listTotalComments(Map<String, Object> hm);

	List<Map<String, Object>> listComments(Map<String, Object> hm);

	int saveMypage(Map<String, Object> hm);
}
