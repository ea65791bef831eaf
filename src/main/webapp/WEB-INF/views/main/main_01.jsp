<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>MG</title></head>
<body>
<c:import url="/include/header.do"/>
<h2>좋아요 많은 프로그램</h2>
<ol id="best1"></ol>
<h2>많이 본 프로그램</h2>
<ol id="best2"></ol>
<c:import url="/include/calendar.do"/>
<script>
function showBest(url, id) {
	mgPost(url, {}).then(function (data) {
		document.getElementById(id).innerHTML = data.result.map(function (p) {
			return '<li><a href="/mg/program/program_01.do?seq=' + p.SEQ + '">' + mgEsc(p.TITLE) + '</a> (' + mgEsc(p.BODY_TYPE)
				+ ', 조회 ' + p.HIT + ', 좋아요 ' + p.GOOD + ')</li>';
		}).join('');
	});
}
showBest('/mg/main/bestProgram.ajax', 'best1');
showBest('/mg/main/bestProgram2.ajax', 'best2');
</script>
</body>
</html>
