#!/usr/bin/env python3
"""Stand-in for the courier app's server, so that the wallet screens can be tried on this machine.

Listens on the address of the app's api_base_url setting and serves the two calls of ApiInterface
from wallet.json, kept in memory (a restart goes back to the file):
POST /wallet: the page page_no of the entries (newest first), the currency and the balance that
all entries sum to. POST /wallet/pay_request: refused when the balance is zero; otherwise recorded
as an entry that pays the balance out. A request it cannot serve gets an HTTP error with a message.
"""
import json
import os
import time
import xml.etree.ElementTree as ET
from decimal import Decimal
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'wallet.json')) as f:
    DATA = json.load(f)


def balance():
    return sum(Decimal(e['wallet_amt'].replace(',', '')) for e in DATA['entries'])


def money(amount):
    return '{:,.2f}'.format(amount)


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        try:
            request = json.loads(self.rfile.read(int(self.headers['Content-Length'])))
            if self.path == '/wallet':
                page, size = int(request['page_no']), DATA['page_size']
                if page < 1:
                    raise ValueError('page_no starts at 1')
                entries = DATA['entries'][::-1][(page - 1) * size:page * size]
                self.answer(200, {'success': True, 'data': {
                    'currency': DATA['currency'], 'bal_wallet_amt': money(balance()), 'wallet_details': entries}})
            elif self.path == '/wallet/pay_request':
                amount = balance()
                if amount == 0:
                    self.answer(200, {'success': False, 'message': 'Your wallet balance is zero: there is nothing to pay out.'})
                    return
                DATA['entries'].append({'wallet_amt': money(-amount), 'updated_at': time.strftime('%Y-%m-%d %H:%M:%S'),
                                        'walletdesc': 'Payout to bank', 'action': 'Debited'})
                self.answer(200, {'success': True, 'message': 'Pay request for {} {} sent.'.format(DATA['currency'], money(amount))})
            else:
                self.answer(404, {'message': 'No such call: ' + self.path})
        except (ValueError, KeyError, TypeError) as e:
            self.answer(400, {'message': 'Bad request: {}'.format(e)})

    def answer(self, status, body):
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == '__main__':
    strings = ET.parse(os.path.join(HERE, '..', 'src', 'main', 'res', 'values', 'strings.xml'))
    url = urlsplit(strings.find("string[@name='api_base_url']").text)
    print('Wallet stand-in server on', url.geturl())
    ThreadingHTTPServer((url.hostname, url.port), Handler).serve_forever()
