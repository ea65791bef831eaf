<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>내 정보</title></head>
<body>
<c:import url="/include/header.do"/>
<h2>내 정보</h2>
<table id="info" border="1"></table>
<p id="msg"></p>
<p><a href="/mg/mypage/mypage_01_modify.do">수정</a></p>
<script>
mgPost('/mg/mypage/mypage_01_list.ajax', {}).then(function (data) {
	if (data.msgCode == '0') { document.getElementById('msg').textContent = data.msg; return; }
	var r = data.result;
	// 가입할 때 이스케이프되어 저장된 값
	document.getElementById('info').innerHTML = [['아이디', r.M_ID], ['이름', r.S_NAME], ['생년월일', r.S_BIRTHDAY], ['연락처', r.S_HP],
		['이메일', r.S_EMAIL], ['주소', r.S_ADDR], ['상세주소', r.S_DETAIL_ADDR]].map(function (f) {
		return '<tr><th>' + f[0] + '</th><td>' + f[1] + '</td></tr>';
	}).join('');
});
</script>
</body>
</html>
