<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%-- 게시판 공통: 리스트와 페이징. 포함하는 화면이 board { listUrl, boardType, viewPage } 를 정하고 loadList(1) 을 부른다. --%>
<div id="bestBox" style="display:none">
	<h3>베스트</h3>
	<ol id="best"></ol>
</div>
<table border="1">
	<thead><tr><th>번호</th><th>제목</th><th>글쓴이</th><th>날짜</th><th>조회</th></tr></thead>
	<tbody id="list"></tbody>
</table>
<p id="paging"></p>
<script>
function viewLink(row) {
	return '<a href="' + board.viewPage + '?seq=' + row.SEQ + '">' + mgEsc(row.TITLE) + '</a>';
}
function loadList(page) {
	mgPost(board.listUrl, {boardType: board.boardType, page: page}).then(function (data) {
		// 후기 게시판은 result1/totalcnt1 과 베스트 result2 를 준다
		var rows = data.result || data.result1 || [];
		var total = data.totalcnt != null ? data.totalcnt : data.totalcnt1;
		document.getElementById('list').innerHTML = rows.map(function (row) {
			var indent = new Array((row.M_STEP || 0) + 1).join('&nbsp;&nbsp;') + (row.M_STEP > 0 ? '└ ' : '');
			return '<tr><td>' + row.SEQ + '</td><td>' + indent + viewLink(row) + (row.ANS_CNT > 0 ? ' [답글 ' + row.ANS_CNT + ']' : '')
				+ '</td><td>' + mgEsc(row.REG_ID) + '</td><td>' + row.REG_DATE + '</td><td>' + row.HIT + '</td></tr>';
		}).join('');
		document.getElementById('paging').innerHTML = mgPaging(total || 0, 10, page, 'loadList');
		if (data.result2) {
			document.getElementById('bestBox').style.display = '';
			document.getElementById('best').innerHTML = data.result2.map(function (row) {
				return '<li>' + viewLink(row) + ' (조회 ' + row.HIT + ')</li>';
			}).join('');
		}
	});
}
</script>
