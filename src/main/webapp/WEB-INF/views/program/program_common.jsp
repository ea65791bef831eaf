<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%-- program_01~03 공통 화면. 포함하는 화면이 dataType(1~3)과 typeName 을 정한다. --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>프로그램 - ${typeName}</title></head>
<body>
<c:import url="/include/header.do"/>
<%@ include file="program_category.jsp" %>
<h2>프로그램 (${typeName})</h2>
<p>내 선호 ${typeName}:
	<span id="favorites"></span>
	<c:if test="${empty sessionScope.mId}">(로그인하면 저장할 수 있습니다)</c:if>
</p>
<table border="1">
	<thead><tr><th>번호</th><th>${typeName}</th><th>제목</th><th>조회</th><th>좋아요</th><th>별로에요</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<p id="paging"></p>

<div id="detail" style="display:none">
	<h3 id="dTitle"></h3>
	<p id="dInfo"></p>
	<p id="dContent"></p>
	<p>
		<button type="button" onclick="vote('program_board_updateGood', {seq: seq})">좋아요 <span id="good_0"></span></button>
		<button type="button" onclick="vote('program_board_updateBad', {seq: seq})">별로에요 <span id="bad_0"></span></button>
	</p>
	<h4>후기 (<span id="cTotal"></span>)
		<select id="sort" onchange="loadComments(1)"><option value="new">최신순</option><option value="good">좋아요순</option></select>
	</h4>
	<ul id="comments"></ul>
	<p id="cPaging"></p>
	<form id="commentForm" onsubmit="saveComment(); return false;">
		<textarea name="sContent" rows="3" cols="60"></textarea>
		<button type="submit">후기 등록</button>
	</form>
</div>

<script>
var dataType = '${dataType}';
var seq = null; // 열린 프로그램
var loggedIn = ${not empty sessionScope.mId};

function loadList(page) {
	mgPost('/mg/program/program.ajax', {dataType: dataType, page: page}).then(function (data) {
		document.getElementById('list').innerHTML = data.result.map(function (p) {
			return '<tr><td>' + p.SEQ + '</td><td>' + mgEsc(p.CATEGORY) + '</td><td><a href="#" onclick="openDetail(' + p.SEQ + '); return false;">'
				+ mgEsc(p.TITLE) + '</a></td><td>' + p.HIT + '</td><td>' + p.GOOD + '</td><td>' + p.BAD + '</td></tr>';
		}).join('');
		document.getElementById('paging').innerHTML = mgPaging(data.totalcnt, 10, page, 'loadList');
		document.getElementById('favorites').innerHTML = favoriteBoxes(dataType, data.resultMypage, 'saveFavorite');
		document.querySelectorAll('#favorites input').forEach(function (box) { box.disabled = !loggedIn; });
	});
}

// 선호 분류 하나를 더하거나 뺀다 (쉼표로 끝나는 목록)
function saveFavorite(type, value, checked) {
	mgPost('/mg/program/program_mypage.ajax', {dataType: type, tmpAddData: checked ? value + ',' : '', tmpRmvData: checked ? '' : value + ','});
}

function openDetail(s) {
	mgPost('/mg/program/program_board_detail.ajax', {seq: s}).then(function (data) {
		if (data.msg) { alert(data.msg); return; }
		var p = data.result;
		seq = p.SEQ;
		document.getElementById('detail').style.display = '';
		document.getElementById('dTitle').textContent = p.TITLE;
		document.getElementById('dInfo').textContent = '운동부위 ' + p.BODY_TYPE + ' / 스케줄 ' + p.TIME_TYPE + ' / 운동기간 ' + p.PERIOD_TYPE
			+ ' / 선생님 ' + p.TEACHER_TYPE + ' / 조회수 ' + p.HIT + ' / ' + p.REG_DATE;
		document.getElementById('dContent').textContent = p.CONTENT;
		showCounts(0, p);
		loadComments(1);
	});
}

function showCounts(id, r) {
	document.getElementById('good_' + id).textContent = r.GOOD;
	document.getElementById('bad_' + id).textContent = r.BAD;
}

// 좋아요/별로에요. 프로그램은 id 0, 후기는 후기 SEQ 자리에 새 수를 보인다.
function vote(action, data) {
	mgPost('/mg/program/' + action, data).then(function (res) {
		if (res.msgCode != '0') { alert(res.msg); return; }
		showCounts(data.cSeq || 0, res.result);
	});
}

function loadComments(page) {
	mgPost('/mg/program/program_board_comments.ajax', {seq: seq, page: page, sort: document.getElementById('sort').value}).then(function (data) {
		document.getElementById('cTotal').textContent = data.totalcnt;
		// 후기 내용은 저장할 때 이스케이프되어 있다
		document.getElementById('comments').innerHTML = data.result.map(function (c) {
			return '<li>' + c.CONTENT + ' - ' + mgEsc(c.REG_ID) + ' ' + c.REG_DATE
				+ ' <button type="button" onclick="vote(\'program_updateCommentGood\', {cSeq: ' + c.SEQ + '})">좋아요 <span id="good_' + c.SEQ + '">' + c.GOOD + '</span></button>'
				+ ' <button type="button" onclick="vote(\'program_updateCommentBad\', {cSeq: ' + c.SEQ + '})">별로에요 <span id="bad_' + c.SEQ + '">' + c.BAD + '</span></button></li>';
		}).join('');
		document.getElementById('cPaging').innerHTML = mgPaging(data.totalcnt, 5, page, 'loadComments');
	});
}

function saveComment() {
	var form = document.getElementById('commentForm');
	var fd = new FormData(form);
	fd.append('seq', seq);
	mgPost('/mg/program/program_save_comments.ajax', fd).then(function () {
		form.reset();
		loadComments(1);
	});
}

loadList(1);
var openSeq = new URLSearchParams(location.search).get('seq');
if (openSeq) { openDetail(openSeq); }
</script>
</body>
</html>
