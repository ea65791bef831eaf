/*
 * Notice board operations: a paged count and list per board type, a detail read with its hit
 * count, writing, replying, modifying and deleting. All take the request parameters as one map.
 */
package kr.co.mg.service;

import java.util.List;
import java.util.Map;

/**
 * 공지사항 (답글 포함). SQL 은 mapper/NoticeService.xml
 */
public interface NoticeService {

	int selectTotalCnt(Map<String, Object> hm);

	List<Map<String, Object>> listNoticeType(Map<String, Object> hm);

	int boardDetailCount(Map<String, Object> hm);

	Map<String, Object> boardDetail(Map<String, Object> hm);

	int noticeBoardWrite(Map<String, Object> hm);

	/**
	 * Replies use this call and noticeBoardReply. The notice tests expect a newer reply to list
	 * directly under its parent, one step deeper, with the parent's reply count raised.
	 */
	int boardUpdateGSeqOrder(Map<String, Object> hm);

	int noticeBoardReply(Map<String, Object> hm);

	Map<String, Object> boardModifyDetail(Map<String, Object> hm);

	Map<String, Object> boardFileSelect(Map<String, Object> hm);

	int boardModifySave(Map<String, Object> hm);

	int boardDelete(Map<String, Object> hm);
}
