<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>로그인</title></head>
<body>
<c:import url="/include/header.do"/>
<h2>로그인</h2>
<form id="loginForm" onsubmit="login(); return false;">
	<p>아이디 <input type="text" name="mId"></p>
	<p>비밀번호 <input type="password" name="sPw"></p>
	<p><button type="submit">로그인</button> <a href="/mg/common/join.do">회원가입</a></p>
</form>
<p id="msg"></p>
<script>
function login() {
	mgPost('/mg/common/loginProc.ajax', document.getElementById('loginForm')).then(function (data) {
		if (data.msg) {
			document.getElementById('msg').textContent = data.msg;
		} else {
			location.href = '/mg/main/main_01.do';
		}
	});
}
</script>
</body>
</html>
