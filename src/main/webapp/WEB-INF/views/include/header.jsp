<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<div id="header">
	<h1><a href="/mg/main/main_01.do">MG</a></h1>
	<p>
		프로그램: <a href="/mg/program/program_01.do">운동부위</a> <a href="/mg/program/program_02.do">스케줄</a> <a href="/mg/program/program_03.do">운동기간</a>
		| <a href="/mg/notice/notice_01.do">공지사항</a>
		| 동기부여: <a href="/mg/motivation/motivation_01.do">1</a> <a href="/mg/motivation/motivation_02.do">2</a>
		| 후기: <a href="/mg/review/review_01.do">1</a> <a href="/mg/review/review_02.do">2</a>
		| 마이페이지: <a href="/mg/mypage/mypage_01.do">내정보</a> <a href="/mg/mypage/mypage_02.do">내 프로그램</a> <a href="/mg/mypage/mypage_03.do">게시판3</a> <a href="/mg/mypage/mypage_04.do">게시판4</a>
		|
		<c:choose>
			<c:when test="${empty sessionScope.mId}">
				<a href="/mg/common/login.do">로그인</a> <a href="/mg/common/join.do">회원가입</a>
			</c:when>
			<c:otherwise>
				<span id="loginId"><c:out value="${sessionScope.mId}"/></span> <a href="#" onclick="logout(); return false;">로그아웃</a>
			</c:otherwise>
		</c:choose>
	</p>
	<hr>
</div>
<script>
// 공통: data(FormData, form 또는 객체)를 POST 하고 받은 JSON 을 돌려준다
function mgPost(url, data) {
	var fd = data instanceof FormData ? data : (data instanceof HTMLFormElement ? new FormData(data) : new FormData());
	if (!(data instanceof FormData) && !(data instanceof HTMLFormElement)) {
		for (var k in data) fd.append(k, data[k]);
	}
	return fetch(url, {method: 'POST', body: fd}).then(function (r) { return r.json(); });
}
// 텍스트를 HTML 로 넣을 때 이스케이프
function mgEsc(s) {
	return String(s == null ? '' : s).replace(/[&<>"']/g, function (c) { return '&#' + c.charCodeAt(0) + ';'; });
}
// 페이지 번호 링크 (size 건씩, fn(page) 호출)
function mgPaging(total, size, current, fn) {
	var html = '';
	for (var p = 1; p <= Math.max(1, Math.ceil(total / size)); p++) {
		html += p == current ? ' <b>' + p + '</b>' : ' <a href="#" onclick="' + fn + '(' + p + '); return false;">' + p + '</a>';
	}
	return html;
}
function logout() {
	mgPost('/mg/common/logoutProc.ajax', {}).then(function () { location.href = '/mg/main/main_01.do'; });
}
</script>
