<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="dataType" value="3"/>
<c:set var="typeName" value="운동기간"/>
<%@ include file="program_common.jsp" %>
