/*
 * Two queries feeding the main page's best-program lists, each returning rows as maps keyed by
 * column name.
 */
package kr.co.mg.service;

import java.util.List;
import java.util.Map;

/**
 * 메인 화면 베스트 프로그램. SQL 은 mapper/MainService.xml
 */
public interface MainService {

	List<Map<String, Object>> bestProgram(Map<String, Object> hm);

	List<Map<String, Object>> bestProgram2(Map<String, Object> hm);
}
