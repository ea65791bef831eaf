<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>회원가입</title></head>
<body>
<c:import url="/include/header.do"/>
<h2>회원가입</h2>
<form id="joinForm" onsubmit="joinSave(); return false;">
	<p>아이디 <input type="text" name="mId"> <button type="button" onclick="idCheck()">중복체크</button> <span id="idMsg"></span></p>
	<p>비밀번호 <input type="password" name="sPw"></p>
	<p>이름 <input type="text" name="sName"></p>
	<p>생년월일 <input type="date" name="sBirthday"></p>
	<p>연락처 <input type="text" name="sHp"></p>
	<p>이메일 <input type="email" name="sEmail"></p>
	<p>주소 <input type="text" name="sAddr"></p>
	<p>상세주소 <input type="text" name="sDetailAddr"></p>
	<p><button type="submit">가입</button></p>
</form>
<p id="msg"></p>
<script>
var form = document.getElementById('joinForm');
var checkedId = null; // 중복체크를 통과한 아이디
function idCheck() {
	var mId = form.mId.value;
	mgPost('/mg/common/id_check.ajax', {mId: mId}).then(function (data) {
		checkedId = (mId !== '' && data.result == 0) ? mId : null;
		document.getElementById('idMsg').textContent = mId === '' ? '아이디를 입력하세요.'
				: (checkedId ? '사용할 수 있는 아이디입니다.' : '이미 사용 중인 아이디입니다.');
	});
}
function joinSave() {
	var msg = document.getElementById('msg');
	if (form.mId.value !== '' && checkedId !== form.mId.value) {
		msg.textContent = '아이디 중복체크를 해주세요.';
		return;
	}
	mgPost('/mg/common/join_save.ajax', form).then(function (data) {
		if (data.msg) {
			msg.textContent = data.msg;
		} else {
			msg.innerHTML = '가입되었습니다. <a href="/mg/common/login.do">로그인</a>';
			form.reset();
		}
	});
}
</script>
</body>
</html>
