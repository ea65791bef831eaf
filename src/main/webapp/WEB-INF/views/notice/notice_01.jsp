<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>공지사항</title></head>
<body>
<c:import url="/include/header.do"/>
<h2>공지사항</h2>
<script>var board = {base: '/mg/notice', name: 'notice', boardType: '1', reply: true, listUrl: '/mg/notice/notice_01_list.ajax', listPage: '/mg/notice/notice_01.do', viewPage: '/mg/notice/notice_01_view.do'};</script>
<p>
	<button type="button" onclick="tab(1)">공지</button>
	<button type="button" onclick="tab(2)">이벤트</button>
	<button type="button" onclick="tab(3)">안내</button>
</p>
<%@ include file="../include/board_list.jsp" %>
<p><button type="button" onclick="formWrite()">글쓰기</button></p>
<%@ include file="../include/board_form.jsp" %>
<script>
// 탭마다 boardType 1~3 과 리스트 주소 notice_0N_list.ajax
function tab(type) {
	board.boardType = String(type);
	board.listUrl = "/mg/notice/notice_0" + type + "_list.ajax";
	loadList(1);
}
tab(new URLSearchParams(location.search).get("boardType") || 1);
</script>
</body>
</html>
