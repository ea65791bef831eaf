-- mg 테이블. db/setup.sh 가 매번 적용하므로 있는 테이블과 데이터는 그대로 둔다.

-- 회원. BODY_TYPE ~ TEACHER_TYPE 는 선호 분류를 "a,b," 처럼 쉼표로 끝나는 목록으로 담는다.
CREATE TABLE IF NOT EXISTS MEMBER (
	M_ID          VARCHAR(50)  NOT NULL PRIMARY KEY,
	S_PW          VARCHAR(64)  NOT NULL,
	S_NAME        VARCHAR(50)  NOT NULL,
	S_BIRTHDAY    VARCHAR(20)  NOT NULL,
	S_HP          VARCHAR(20)  NOT NULL,
	S_EMAIL       VARCHAR(100) NOT NULL,
	S_ADDR        VARCHAR(200) NOT NULL,
	S_DETAIL_ADDR VARCHAR(200) NOT NULL,
	BODY_TYPE     VARCHAR(200) NOT NULL DEFAULT '',
	TIME_TYPE     VARCHAR(200) NOT NULL DEFAULT '',
	PERIOD_TYPE   VARCHAR(200) NOT NULL DEFAULT '',
	TEACHER_TYPE  VARCHAR(200) NOT NULL DEFAULT '',
	REG_DATE      DATETIME     NOT NULL DEFAULT NOW()
) DEFAULT CHARSET = utf8mb4;

-- 프로그램. 분류 컬럼(BODY_TYPE: 운동부위, TIME_TYPE: 스케줄, PERIOD_TYPE: 운동기간, TEACHER_TYPE: 선생님)은 값 하나씩.
CREATE TABLE IF NOT EXISTS PROGRAM (
	SEQ          INT          NOT NULL AUTO_INCREMENT PRIMARY KEY,
	TITLE        VARCHAR(200) NOT NULL,
	CONTENT      TEXT,
	BODY_TYPE    VARCHAR(50)  NOT NULL,
	TIME_TYPE    VARCHAR(50)  NOT NULL,
	PERIOD_TYPE  VARCHAR(50)  NOT NULL,
	TEACHER_TYPE VARCHAR(50)  NOT NULL,
	HIT          INT          NOT NULL DEFAULT 0,
	GOOD         INT          NOT NULL DEFAULT 0,
	BAD          INT          NOT NULL DEFAULT 0,
	REG_DATE     DATETIME     NOT NULL DEFAULT NOW()
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS PROGRAM_COMMENT (
	SEQ      INT           NOT NULL AUTO_INCREMENT PRIMARY KEY,
	P_SEQ    INT           NOT NULL,
	CONTENT  VARCHAR(1000) NOT NULL,
	GOOD     INT           NOT NULL DEFAULT 0,
	BAD      INT           NOT NULL DEFAULT 0,
	REG_ID   VARCHAR(50),
	REG_DATE DATETIME      NOT NULL DEFAULT NOW()
) DEFAULT CHARSET = utf8mb4;

-- 화면에서 만들지 않는 샘플 프로그램
INSERT IGNORE INTO PROGRAM (SEQ, TITLE, CONTENT, BODY_TYPE, TIME_TYPE, PERIOD_TYPE, TEACHER_TYPE) VALUES
	(1, '왕초보 전신 스트레칭', '아침에 하는 10분 전신 스트레칭', '전신', '아침', '1주', '친절한'),
	(2, '탄탄한 하체 만들기', '스쿼트와 런지로 하체 근력 키우기', '하체', '저녁', '4주', '엄격한'),
	(3, '넓은 등 운동', '풀업과 로우로 등 근육 키우기', '상체', '저녁', '12주', '엄격한'),
	(4, '출근 전 복근 루틴', '플랭크와 크런치 15분', '복근', '아침', '4주', '친절한'),
	(5, '점심시간 상체 운동', '푸시업과 덤벨로 하는 20분 상체 운동', '상체', '점심', '1주', '유쾌한'),
	(6, '하체 집중 12주', '단계별로 무게를 올리는 하체 프로그램', '하체', '아침', '12주', '엄격한'),
	(7, '전신 서킷 트레이닝', '쉬지 않고 도는 전신 서킷', '전신', '점심', '4주', '유쾌한');

