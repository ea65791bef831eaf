<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>공지사항</title></head>
<body>
<c:import url="/include/header.do"/>
<h2>공지사항</h2>
<script>var board = {base: '/mg/notice', name: 'notice', boardType: '1', reply: true, listUrl: '/mg/notice/notice_01_list.ajax', listPage: '/mg/notice/notice_01.do', viewPage: '/mg/notice/notice_01_view.do'};</script>
<%@ include file="../include/board_view.jsp" %>
<%@ include file="../include/board_form.jsp" %>
</body>
</html>
