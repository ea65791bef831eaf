<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>내 정보 수정</title></head>
<body>
<c:import url="/include/header.do"/>
<h2>내 정보 수정</h2>
<form id="infoForm" onsubmit="saveInfo(); return false;">
	<p>아이디 <span id="mId"></span> / 이름 <span id="sName"></span></p>
	<p>비밀번호 <input type="password" name="sPw"></p>
	<p>생년월일 <input type="date" name="sBirthday"></p>
	<p>연락처 <input type="text" name="sHp"></p>
	<p>이메일 <input type="email" name="sEmail"></p>
	<p>주소 <input type="text" name="sAddr"></p>
	<p>상세주소 <input type="text" name="sDetailAddr"></p>
	<p><button type="submit">저장</button></p>
</form>
<p id="msg"></p>
<script>
var form = document.getElementById('infoForm');
// 이스케이프되어 저장된 값을 입력칸에 글자 그대로 넣는다
function unescapeHtml(html) {
	var t = document.createElement('textarea');
	t.innerHTML = html;
	return t.value;
}
mgPost('/mg/mypage/mypage_01_list.ajax', {}).then(function (data) {
	if (data.msgCode == '0') { document.getElementById('msg').textContent = data.msg; return; }
	var r = data.result;
	document.getElementById('mId').innerHTML = r.M_ID;
	document.getElementById('sName').innerHTML = r.S_NAME;
	['sBirthday', 'sHp', 'sEmail', 'sAddr', 'sDetailAddr'].forEach(function (name) {
		form[name].value = unescapeHtml(r[name.replace(/([A-Z])/g, '_$1').toUpperCase()]);
	});
});
function saveInfo() {
	mgPost('/mg/mypage/myInfo_modify_save.ajax', form).then(function (data) {
		document.getElementById('msg').textContent = data.msg || '저장되었습니다.';
	});
}
</script>
</body>
</html>
