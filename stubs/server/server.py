#!/usr/bin/env python3
"""Stand-in for the other version's server (com.misaren.cleaner.net): answers the requests of
ApiClient and the pages of EnvC.urlFromJNI(n) (served under /jni/<n>/) from the files in data/.
Counts are added up and kept in the file given by --counts; lists are paged.

    python3 stubs/server/server.py [--port 8300] [--counts /tmp/cleaner-counts.json]
"""
import argparse, json, os, threading
from http.server import ThreadingHTTPServer, BaseHTTPRequestHandler
from urllib.parse import urlparse, parse_qs

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data')
lock = threading.Lock()


def load(name):
    with open(os.path.join(DATA, name), encoding='utf-8') as f:
        return json.load(f)


class Handler(BaseHTTPRequestHandler):
    def send(self, body, status=200, kind='application/json; charset=utf-8'):
        data = body if isinstance(body, bytes) else (body if isinstance(body, str) else json.dumps(body, ensure_ascii=False)).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        parts = [p for p in url.path.split('/') if p]
        if len(parts) < 2 or parts[0] != 'jni':
            return self.send({'msg': 'not found'}, 404)
        slot, rest = parts[1], parts[2:]
        if slot == '1' and rest:
            return self.api(rest[0], q)
        if slot == '3':  # recommended apps, one page
            page, size = int(q.get('page', 1)), int(q.get('size', 10))
            apps = load('apps.json')
            return self.send({'code': 1, 'msg': 'ok', 'data': apps[(page - 1) * size:page * size]})
        if slot == '8':  # speed test download
            return self.send(bytes(int(q.get('size', 1 << 20))), kind='application/octet-stream')
        pages = load('pages.json')  # 0 QQ group, 2 feedback, 4 policy pages, 7 search
        text = pages.get('/'.join([slot] + rest)) or pages.get(slot, '')
        return self.send('<html><body><p>%s</p><p>%s</p></body></html>' % (text, '/'.join(rest)), kind='text/html; charset=utf-8')

    def api(self, name, q):
        if name == 'config':
            return self.send(load('config.json'))
        if name == 'update':  # null: no version newer than the one asked about
            update = load('update.json')
            return self.send(update if update and update['version_name'] != q.get('version') else None)
        if name in ('hotwords', 'search'):
            return self.send(load('hotwords.json'))
        if name == 'posts':  # a page of count posts after rowkey
            posts = load('posts.json').get(q.get('type', ''), [])
            keys = [p['rowkey'] for p in posts]
            start = keys.index(q['rowkey']) + 1 if q.get('rowkey') in keys else 0
            return self.send({'posts': posts[start:start + int(q.get('count', 8))]})
        if name == 'adpics':
            return self.send(load('adpics.json')[:int(q.get('count', 1))])
        if name == 'count':
            with lock:
                return self.send(read_counts())
        return self.send({'msg': 'not found'}, 404)

    def do_POST(self):
        parts = [p for p in urlparse(self.path).path.split('/') if p]
        body = self.rfile.read(int(self.headers.get('Content-Length', 0)))
        if parts == ['jni', '1', 'count']:  # adds a JSON array of CountAppBean
            with lock:
                counts = read_counts()
                for bean in json.loads(body.decode('utf-8')):
                    c = counts.setdefault(str(bean['motion_id']), {'shows': 0, 'clicks': 0})
                    c['shows'] += bean.get('motion_shows', 0)
                    c['clicks'] += bean.get('motion_clicks', 0)
                with open(args.counts, 'w') as f:
                    json.dump(counts, f)
            return self.send('ok', kind='text/plain')
        if parts == ['jni', '9']:  # speed test upload
            return self.send(str(len(body)), kind='text/plain')
        return self.send({'msg': 'not found'}, 404)

    def log_message(self, fmt, *a):
        pass


def read_counts():
    if not os.path.exists(args.counts):
        return {}
    with open(args.counts) as f:
        return json.load(f)


if __name__ == '__main__':
    p = argparse.ArgumentParser()
    p.add_argument('--port', type=int, default=8300)
    p.add_argument('--counts', default='/tmp/cleaner-counts.json')
    args = p.parse_args()
    server = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    print('stand-in server on 127.0.0.1:%d' % args.port, flush=True)
    server.serve_forever()
