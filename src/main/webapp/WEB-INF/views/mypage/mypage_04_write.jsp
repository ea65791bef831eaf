<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>내 게시판 4</title></head>
<body>
<c:import url="/include/header.do"/>
<h2>내 게시판 4</h2>
<script>var board = {base: '/mg/mypage', name: 'mypage', boardType: '4', note: 'M', listUrl: '/mg/mypage/mypage_list.ajax', listPage: '/mg/mypage/mypage_04.do', viewPage: '/mg/mypage/mypage_04_view.do', modifyPage: '/mg/mypage/mypage_04_modify.do'};</script>
<%@ include file="../include/board_form.jsp" %>
<script>formWrite();</script>
</body>
</html>
