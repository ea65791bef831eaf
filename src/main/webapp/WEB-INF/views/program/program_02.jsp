<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="dataType" value="2"/>
<c:set var="typeName" value="스케줄"/>
<%@ include file="program_common.jsp" %>
