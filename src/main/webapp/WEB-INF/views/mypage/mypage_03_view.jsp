<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>내 게시판 3</title></head>
<body>
<c:import url="/include/header.do"/>
<h2>내 게시판 3</h2>
<script>var board = {base: '/mg/mypage', name: 'mypage', boardType: '3', note: 'M', listUrl: '/mg/mypage/mypage_list.ajax', listPage: '/mg/mypage/mypage_03.do', viewPage: '/mg/mypage/mypage_03_view.do', modifyPage: '/mg/mypage/mypage_03_modify.do'};</script>
<%@ include file="../include/board_view.jsp" %>
</body>
</html>
