<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<script>
// 선호 분류 dataType 1: 운동부위(BODY_TYPE), 2: 스케줄(TIME_TYPE), 3: 운동기간(PERIOD_TYPE), 4: 선생님(TEACHER_TYPE)
var CATEGORY = {
	1: ['전신', '상체', '하체', '복근'],
	2: ['아침', '점심', '저녁'],
	3: ['1주', '4주', '12주'],
	4: ['친절한', '엄격한', '유쾌한']
};
// 체크박스 목록. checked 는 "a,b," 목록, 바뀌면 onchange(dataType, 값, 체크여부)
function favoriteBoxes(dataType, checked, onchange) {
	var list = (checked || '').split(',');
	return CATEGORY[dataType].map(function (v) {
		return '<label><input type="checkbox" value="' + v + '"' + (list.indexOf(v) > -1 ? ' checked' : '')
			+ ' onchange="' + onchange + '(' + dataType + ', this.value, this.checked)"> ' + v + '</label>';
	}).join(' ');
}
</script>
