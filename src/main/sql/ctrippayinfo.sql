CREATE TABLE dict (key TEXT, value TEXT);
