create table author (id int primary key, name varchar(100));
create table book (id int primary key, author_id int references author(id), title varchar(100));
