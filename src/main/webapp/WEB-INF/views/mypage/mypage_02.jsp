<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>내 프로그램</title></head>
<body>
<c:import url="/include/header.do"/>
<%@ include file="../program/program_category.jsp" %>
<h2>내 프로그램</h2>
<p id="msg"></p>
<div id="favorites"></div>
<h3>내 운동부위 프로그램</h3>
<table border="1">
	<thead><tr><th>번호</th><th>운동부위</th><th>제목</th><th>조회</th><th>좋아요</th><th>별로에요</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<p id="paging"></p>
<script>
var KIND = {1: '운동부위', 2: '스케줄', 3: '운동기간', 4: '선생님'};

function loadList(page) {
	mgPost('/mg/mypage/program_01.ajax', {page: page}).then(function (data) {
		document.getElementById('list').innerHTML = data.result.map(function (p) {
			return '<tr><td>' + p.SEQ + '</td><td>' + mgEsc(p.CATEGORY) + '</td><td><a href="/mg/program/program_01.do?seq=' + p.SEQ + '">'
				+ mgEsc(p.TITLE) + '</a></td><td>' + p.HIT + '</td><td>' + p.GOOD + '</td><td>' + p.BAD + '</td></tr>';
		}).join('');
		document.getElementById('paging').innerHTML = mgPaging(data.totalcnt, 10, page, 'loadList');
	});
}

// 선호 분류 하나를 더하거나 빼고, 운동부위가 바뀌면 프로그램을 다시 읽는다
function saveFavorite(type, value, checked) {
	mgPost('/mg/mypage/program_mypage.ajax', {dataType: type, tmpAddData: checked ? value + ',' : '', tmpRmvData: checked ? '' : value + ','})
		.then(function () { loadList(1); });
}

// 저장된 선호 분류 네 가지는 내 정보(mypage_01_list.ajax)에 있다
mgPost('/mg/mypage/mypage_01_list.ajax', {}).then(function (data) {
	if (data.msgCode == '0') { document.getElementById('msg').textContent = data.msg; return; }
	var r = data.result;
	var mine = {1: r.BODY_TYPE, 2: r.TIME_TYPE, 3: r.PERIOD_TYPE, 4: r.TEACHER_TYPE};
	document.getElementById('favorites').innerHTML = [1, 2, 3, 4].map(function (type) {
		return '<p>' + KIND[type] + ': ' + favoriteBoxes(type, mine[type], 'saveFavorite') + '</p>';
	}).join('');
	loadList(1);
});
</script>
</body>
</html>
