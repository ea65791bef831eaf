#!/usr/bin/env bash
# MariaDB 를 (없으면) 설치하고 띄운 뒤, db.properties 의 DB와 사용자를 만들고 db/schema.sql 을 적용한다.
# 여러 번 실행해도 된다.
set -euo pipefail
cd "$(dirname "$0")/.."

SUDO=""
if [ "$(id -u)" != "0" ]; then SUDO="sudo"; fi

prop() { grep "^$1=" src/main/resources/db.properties | cut -d= -f2-; }
DB_URL=$(prop db.url)
DB_NAME=$(echo "$DB_URL" | sed -e 's#^.*/##' -e 's#?.*$##')
DB_USER=$(prop db.username)
DB_PASS=$(prop db.password)

if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
	$SUDO apt-get update
	$SUDO env DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi

if ! $SUDO mariadb-admin ping >/dev/null 2>&1; then
	$SUDO service mariadb start
	for i in $(seq 1 30); do
		$SUDO mariadb-admin ping >/dev/null 2>&1 && break
		sleep 1
	done
fi

$SUDO mariadb <<SQL
CREATE DATABASE IF NOT EXISTS \`$DB_NAME\` DEFAULT CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASS';
GRANT ALL PRIVILEGES ON \`$DB_NAME\`.* TO '$DB_USER'@'localhost';
FLUSH PRIVILEGES;
SQL

$SUDO mariadb "$DB_NAME" < db/schema.sql
echo "MariaDB ready: database $DB_NAME, user $DB_USER"
