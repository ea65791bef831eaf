/*
 * Review board operations: a paged count, a regular list and a best list per board type, a detail
 * read with its hit count, then write, modify and delete. Each call takes the request parameters
 * as one map.
 */
package kr.co.mg.service;

import java.util.List;
import java.util.Map;

/**
 * 후기 게시판. SQL 은 mapper/ReviewService.xml
 */
public interface ReviewService {

	int selectTotalCnt(Map<String, Object> hm);

	List<Map<String, Object>> listReviewType(Map<String, Object> hm);

	List<Map<String, Object>> listBestReviewType(Map<String, Object> hm);

	int boardDetailCount(Map<String, Object> hm);

	Map<String, Object> boardDetail(Map<String, Object> hm);

	int reviewBoardWrite(Map<String, String> hm);

	Map<String, Object> boardModifyDetail(Map<String, Object> hm);

	Map<String, Object> boardFileSelect(Map<String, Object> hm);

	int boardModifySave(Map<String, Object> hm);

	int boardDelete(Map<String, Object> hm);
}
