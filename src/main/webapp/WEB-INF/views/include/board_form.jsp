<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%-- 게시판 공통: 글쓰기/수정/답글 폼. 포함하는 화면이 board { base, name, boardType, note, listPage, viewPage } 를 정하고
     formWrite(), formModify(seq) 또는 formReply(글) 로 연다. --%>
<form id="boardForm" style="display:none" onsubmit="saveForm(); return false;">
	<h3 id="formTitle"></h3>
	<p>제목 <input type="text" name="sTitle" size="60"></p>
	<div id="editor" contenteditable="true" style="border:1px solid #999; min-height:120px; padding:8px"></div>
	<p>에디터 이미지 <input type="file" id="editorImage" accept="image/*"> <button type="button" onclick="uploadImage()">넣기</button></p>
	<p id="noteBox">비고 <input type="text" name="sNote" size="60"></p>
	<p id="keepFiles"></p>
	<p>첨부파일<br>
		<input type="file" name="files"><br><input type="file" name="files"><br>
		<input type="file" name="files"><br><input type="file" name="files">
	</p>
	<p><button type="submit">저장</button> <span id="formMsg"></span></p>
</form>
<script>
var formMode = 'W'; // W: 글쓰기, M: 수정, R: 답글
var formSeq = '';
var formBoardType = board.boardType;

function openForm(mode, title, seq, boardType) {
	var form = document.getElementById('boardForm');
	form.reset();
	formMode = mode;
	formSeq = seq || '';
	formBoardType = boardType || board.boardType;
	document.getElementById('formTitle').textContent = title;
	document.getElementById('editor').innerHTML = '';
	document.getElementById('keepFiles').innerHTML = '';
	// note: true 면 항상, 'M' 이면 수정할 때만 비고를 받는다
	document.getElementById('noteBox').style.display = board.note === true || (board.note == 'M' && mode == 'M') ? '' : 'none';
	form.style.display = '';
}

function formWrite() {
	openForm('W', '글쓰기');
}

function formReply(parent) {
	openForm('R', '답글', parent.SEQ, parent.BOARD_TYPE);
	document.getElementById('boardForm').sTitle.value = 'RE: ' + parent.TITLE;
}

// 수정: 저장된 글을 채우고, 남길 파일을 체크로 고른다
function formModify(seq) {
	mgPost(board.base + '/' + board.name + '_board_modify_detail.ajax', {seq: seq}).then(function (data) {
		var row = data.result;
		openForm('M', '수정', row.SEQ, row.BOARD_TYPE);
		var form = document.getElementById('boardForm');
		form.sTitle.value = row.TITLE;
		form.sNote.value = row.NOTE || '';
		document.getElementById('editor').innerHTML = row.CONTENT || '';
		var keep = '';
		for (var n = 1; n <= 4; n++) {
			if (row['TARGET_FILE_NAME' + n]) {
				keep += ' <label><input type="checkbox" class="keep" value="' + mgEsc(row['TARGET_FILE_NAME' + n]) + '" checked> '
					+ mgEsc(row['ORIGIN_FILE_NAME' + n]) + '</label>';
			}
		}
		document.getElementById('keepFiles').innerHTML = keep ? '남길 파일' + keep : '';
	});
}

function uploadImage() {
	var input = document.getElementById('editorImage');
	if (!input.files.length) { return; }
	var fd = new FormData();
	fd.append('uploadfiles', input.files[0]);
	mgPost(board.base + '/file_uploader_html.ajax', fd).then(function (data) {
		document.getElementById('editor').innerHTML += data.rtn;
		input.value = '';
	});
}

function saveForm() {
	var fd = new FormData(document.getElementById('boardForm'));
	fd.append('sContent', document.getElementById('editor').innerHTML);
	fd.append('boardType', formBoardType);
	fd.append('seq', formSeq);
	var url = board.base + '/' + board.name + '_board_write.ajax';
	if (formMode == 'M') {
		var keep = '';
		document.querySelectorAll('#keepFiles .keep:checked').forEach(function (box) { keep += box.value + ','; });
		fd.append('reserved_file_id', keep);
		url = board.base + '/' + board.name + '_board_modify_save.ajax';
	} else if (formMode == 'R') {
		fd.append('mode', 'R');
	}
	mgPost(url, fd).then(function (data) {
		if (!(data.result > 0)) { document.getElementById('formMsg').textContent = '저장하지 못했습니다.'; return; }
		location.href = formMode == 'M' ? board.viewPage + '?seq=' + formSeq : board.listPage + '?boardType=' + formBoardType;
	}).catch(function () { document.getElementById('formMsg').textContent = '저장하지 못했습니다.'; });
}
</script>
