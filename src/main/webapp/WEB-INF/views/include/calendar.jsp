<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="java.time.LocalDate, java.time.YearMonth"%>
<%
	LocalDate today = LocalDate.now();
	YearMonth ym = YearMonth.from(today);
	int blank = ym.atDay(1).getDayOfWeek().getValue() % 7; // 일요일 시작
%>
<table id="calendar" border="1">
	<caption><%= ym.getYear() %>년 <%= ym.getMonthValue() %>월</caption>
	<tr><th>일</th><th>월</th><th>화</th><th>수</th><th>목</th><th>금</th><th>토</th></tr>
	<tr>
<%
	for (int i = 0; i < blank; i++) { out.print("<td></td>"); }
	for (int d = 1; d <= ym.lengthOfMonth(); d++) {
		out.print(d == today.getDayOfMonth() ? "<td><b>" + d + "</b></td>" : "<td>" + d + "</td>");
		if ((blank + d) % 7 == 0 && d < ym.lengthOfMonth()) { out.print("</tr><tr>"); }
	}
%>
	</tr>
</table>
