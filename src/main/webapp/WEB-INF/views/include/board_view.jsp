<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%-- 게시판 공통: 글 보기, 첨부파일 다운로드, 삭제. 포함하는 화면이 board { base, name, listPage, modifyPage, reply } 를 정한다.
     modifyPage 가 없으면 같은 화면의 글쓰기 폼(board_form.jsp)으로 수정한다. --%>
<div id="view">
	<h3 id="vTitle"></h3>
	<p id="vInfo"></p>
	<div id="vContent" style="border:1px solid #ccc; padding:8px"></div>
	<p id="vNote"></p>
	<ul id="vFiles"></ul>
	<p>
		<button type="button" onclick="modifyPost()">수정</button>
		<button type="button" onclick="deletePost()">삭제</button>
		<button type="button" id="replyBtn" style="display:none" onclick="formReply(post)">답글</button>
		<a href="" id="listLink">목록</a>
	</p>
	<p id="vMsg"></p>
</div>
<script>
var post = null; // 보고 있는 글

function fileSlots(row) {
	var files = [];
	for (var n = 1; n <= 4; n++) {
		if (row['TARGET_FILE_NAME' + n]) {
			files.push({origin: row['ORIGIN_FILE_NAME' + n], target: row['TARGET_FILE_NAME' + n], size: row['FILE_SIZE' + n]});
		}
	}
	return files;
}

function loadView(seq) {
	mgPost(board.base + '/' + board.name + '_board_detail.ajax', {seq: seq}).then(function (data) {
		if (data.msg) { document.getElementById('vMsg').textContent = data.msg; return; }
		post = data.result;
		document.getElementById('vTitle').textContent = post.TITLE;
		document.getElementById('vInfo').textContent = '글쓴이 ' + (post.REG_ID || '') + ' / ' + post.REG_DATE + ' / 조회수 ' + post.HIT;
		document.getElementById('vContent').innerHTML = post.CONTENT || ''; // 에디터 HTML
		document.getElementById('vNote').textContent = post.NOTE || '';
		document.getElementById('vFiles').innerHTML = fileSlots(post).map(function (f) {
			return '<li><a href="' + board.base + '/' + board.name + '_pds_download.ajax?filePath=' + encodeURIComponent(post.FILE_PATH)
				+ '&targetFileName=' + encodeURIComponent(f.target) + '&originFileName=' + encodeURIComponent(f.origin) + '">'
				+ mgEsc(f.origin) + '</a> (' + f.size + ' bytes)</li>';
		}).join('');
		document.getElementById('replyBtn').style.display = board.reply ? '' : 'none';
		document.getElementById('listLink').href = board.listPage + '?boardType=' + post.BOARD_TYPE;
	});
}

function modifyPost() {
	if (board.modifyPage) {
		location.href = board.modifyPage + '?seq=' + post.SEQ;
	} else {
		formModify(post.SEQ);
	}
}

function deletePost() {
	if (!confirm('삭제하시겠습니까?')) { return; }
	mgPost(board.base + '/' + board.name + '_board_delete.ajax', {seq: post.SEQ}).then(function (data) {
		if (data.result > 0) {
			location.href = board.listPage + '?boardType=' + post.BOARD_TYPE;
		} else {
			document.getElementById('vMsg').textContent = '삭제하지 못했습니다.';
		}
	});
}

loadView(new URLSearchParams(location.search).get('seq'));
</script>
