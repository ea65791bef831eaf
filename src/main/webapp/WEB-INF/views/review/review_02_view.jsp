<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>후기 2</title></head>
<body>
<c:import url="/include/header.do"/>
<h2>후기 2</h2>
<script>var board = {base: '/mg/review', name: 'review', boardType: '2', note: true, listUrl: '/mg/review/review_list.ajax', listPage: '/mg/review/review_02.do', viewPage: '/mg/review/review_02_view.do'};</script>
<%@ include file="../include/board_view.jsp" %>
<%@ include file="../include/board_form.jsp" %>
</body>
</html>
